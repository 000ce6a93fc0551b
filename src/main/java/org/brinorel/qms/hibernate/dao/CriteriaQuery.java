package org.brinorel.qms.hibernate.dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.hibernate.criterion.Criterion;

/**
 * A query made of Hibernate criteria and the aliases they rely on, each kept in the order added.
 */
public class CriteriaQuery implements IQuery {
	/**
	 * The getters return these lists themselves, so changes made through them change the query.
	 */
	private final List<Alias> aliases = new ArrayList<Alias>();
	private final List<Criterion> criteria = new ArrayList<Criterion>();

	/**
	 * The aliases added so far.
	 */
	public List<Alias> getAliases() { return aliases; }

	/**
	 * The criteria added so far.
	 */
	public List<Criterion> getCriteria() { return criteria; }

	/**
	 * Add aliases to the query.
	 */
	public void add(Alias... newAliases) {
		// Duplicates are kept; addAliasUnique is what avoids them.
		Collections.addAll(aliases, newAliases);
	}

	/**
	 * Add criteria to the query.
	 */
	public void add(Criterion... newCriteria) {
		Collections.addAll(criteria, newCriteria);
	}
}
