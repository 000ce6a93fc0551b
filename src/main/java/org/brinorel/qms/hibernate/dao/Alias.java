package org.brinorel.qms.hibernate.dao;

import java.util.Objects;

/**
 * An alias for an association path of a criteria query. Two aliases are equal when both their
 * field name and alias are.
 */
public class Alias {
	/**
	 * Final fields keep the hash stable while an alias sits in a list or set.
	 */
	private final String fieldName;
	private final String alias;

	public Alias(String fieldName, String alias) {
		this.fieldName = fieldName;
		this.alias = alias;
	}

	/**
	 * The association path to alias.
	 */
	public String getFieldName() { return fieldName; }

	/**
	 * The name the association path is known by in the query.
	 */
	public String getAlias() { return alias; }

	@Override
	public boolean equals(Object obj) {
		// Also false for null.
		if (!(obj instanceof Alias)) {
			return false;
		}
		Alias other = (Alias) obj;
		return Objects.equals(fieldName, other.fieldName) && Objects.equals(alias, other.alias);
	}

	@Override
	public int hashCode() {
		// Agrees with equals, so equal pairs hash alike.
		return Objects.hash(fieldName, alias);
	}
}
