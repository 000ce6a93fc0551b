package org.brinorel.qms.hibernate.dao;

/**
 * A query built from search criteria, ready to be handed to the data access layer.
 */
public interface IQuery {
}
