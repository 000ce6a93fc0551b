package org.brinorel.qms.search.util;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.eclipse.core.runtime.Assert;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.SimpleExpression;
import org.brinorel.qms.hibernate.dao.Alias;
import org.brinorel.qms.hibernate.dao.CriteriaQuery;
import org.brinorel.qms.hibernate.dao.IQuery;
import org.brinorel.qms.search.Messages;

/**
 * This provides common functionality used in concrete query builder classes.
 */
public abstract class AbstractQueryBuilder {
	
	protected final String NOT_ASSESSED = "-";
	protected final String SKIPPED = "^";
	
	/**
	 * Construct a IQuery based on a set of SearchCriteria. This 
	 * is a sort of factory method for constructing queries.
	 */
	public IQuery buildQuery(SearchCriteria ... criteria) throws SearchException {
		CriteriaQuery query = new CriteriaQuery();
		// A null varargs array yields an empty query and postConfigure is not called; an empty
		// array still runs postConfigure.
		if(criteria==null) {
			return query;
		}
		for(SearchCriteria sc : criteria) {
			// A criterion whose value is null is skipped, except "rowLocked", which reaches
			// populateQuery even with a null value. Calling getFieldName() first means a criterion
			// with a null field name throws here.
			if(sc.getFieldName().equals("rowLocked") || sc.getValue()!=null) {
				populateQuery(query, sc);
			}
		}
		// Runs once, after every criterion has been applied, so it can see the fully populated
		// query.
		postConfigure(query);
		return query;
	}

	/**
	 * Populate the given query based on the given search criteria information.
	 * @param query - the CriteriaQuery to operate against
	 * @param sc - the search criteria used to construct database query params
	 */
	protected abstract void populateQuery(CriteriaQuery query, SearchCriteria sc) throws SearchException;

	/**
	 * Perform post-configuration of the query after the individual SearchCriteria have
	 * been iterated through. 
	 * @param query
	 */
	protected abstract void postConfigure(CriteriaQuery query) throws SearchException;

	/**
	 * Add a hibernate query alias for the given fieldName if it hasn't already
	 * been added.
	 * 
	 * @param query - the CriteriaQuery to operate against
	 * @param fieldName - the field name to alias
	 * @param alias - the alias name 
	 */
	protected void addAliasUnique(CriteriaQuery query, String fieldName, String alias) {
		Alias a = new Alias(fieldName, alias);
		// Relies on Alias equality; adding the same field and alias pair twice is skipped.
		if(!query.getAliases().contains(a)) {
			query.add(a);
		}
	}
	
	/**
	 * Given an operator and search field and value, map this data to a proper Hibernate criterion.
	 * @param op 
	 * @param searchField
	 * @param value
	 * @return Criterion appropriate to build a database query
	 */
	protected Criterion getCriterion(Operator op, String searchField, Object value) { 
		SimpleExpression criterion = null;
		
		// Operators are compared by ordinal, so reordering the enum constants keeps this working,
		// but a new constant falls through and returns null.
		if(op.ordinal() == Operator.LIKE.ordinal()) {
			// LIKE and NOT_LIKE cast the value to String, so a non-String value throws
			// ClassCastException. Matching is case-insensitive and anywhere in the field, so "ab"
			// matches "xABy".
			return Restrictions.ilike(searchField, (String)value, MatchMode.ANYWHERE);
		}
		if(op.ordinal()==Operator.NOT_LIKE.ordinal()) {
			return Restrictions.not(Restrictions.ilike(searchField, (String)value, MatchMode.ANYWHERE));
		}
		if(op.ordinal() == Operator.EQ.ordinal()) {
			criterion = Restrictions.eq(searchField, value); 
		} else if(op.ordinal()==Operator.GT.ordinal()){
			criterion = Restrictions.gt(searchField, value);
		} else if(op.ordinal()==Operator.GTE.ordinal()){
			criterion = Restrictions.ge(searchField, value);
		} else if(op.ordinal()==Operator.LT.ordinal()){
			criterion = Restrictions.lt(searchField, value);
		} else if(op.ordinal()==Operator.LTE.ordinal()){
			criterion = Restrictions.le(searchField, value);
		} else if(op.ordinal()==Operator.NE.ordinal()){
			criterion = Restrictions.ne(searchField, value);
		}
		// Only String values get case-insensitive comparison; numbers and dates compare as they
		// are.
		if(criterion!=null && value instanceof String) {
			criterion = criterion.ignoreCase();
		}
		// Null when op matches none of the branches above.
		return criterion;
	}
	
	/**
	 * Given a SearchCriteria and search field, map this data to a proper Hibernate criterion.
	 * @param searchCriteria - SearchCriteria information
	 * @param searchField - the name of the search field
	 * @return Criterion appropriate to build a database query
	 */
	protected Criterion getCriterion(SearchCriteria searchCriteria, String searchField) {
		return getCriterion(searchCriteria.getOp(), searchField, searchCriteria.getValue());
	}
	
	/**
	 * Normalize a correction number to two digits; blank or skipped values become "00".
	 */
	protected final String parseCorrectionNumber(final String correctionNumber) {
		// Null input fails the assertion; surrounding whitespace is stripped before the checks.
		Assert.isNotNull(correctionNumber);
		String value = StringUtils.stripToEmpty(correctionNumber);
		// SKIPPED and blank both map to "00".
		if (StringUtils.equals(value, SKIPPED) || "".equals(value)) {
			return "00";
		} else {
			// Pads one character to two, e.g. "5" becomes "05"; longer values are returned
			// unpadded, e.g. "123" stays "123".
			if (StringUtils.length(value) == 1) {
				return "0" + value;
			} else {
				return value;
			}
		}
	}

	/**
	 * Take multiple available date formats and arrive at a date appropriate to query the database.
	 * @param date - Date object or String containing one of the following date formats:
	 * 	MMDDYYYY
	 *  MMYYYY
	 *  YYYY
	 * @return java.util.Date object specific to a single day. 
	 * @throws SearchException
	 */
	protected final Date parseDate(final Object date) throws SearchException {
		Assert.isNotNull(date);
		if (date instanceof Date) {
			return (Date) date;
		} else if (date instanceof String) {
			// Dashes are removed before the length check, so "12-2010" and "122010" are treated
			// alike.
			String temp = StringUtils.replace(date.toString(), "-", "");
			StringBuilder sb = new StringBuilder();
			// A four-character year becomes January 1st, e.g. "2010" becomes "01-01-2010".
			if (StringUtils.length(temp) == 4) {
				sb.append("01").append("-").append("01-").append(temp);
			} else if (StringUtils.length(temp) == 6) {
				sb.append(StringUtils.substring(temp, 0, 2)).append("-")
				.append("01-").append(StringUtils.substring(temp, 2));
			} else if (StringUtils.length(temp) == 8) {
				sb.append(StringUtils.substring(temp, 0, 2)).append("-")
				.append(StringUtils.substring(temp, 2, 4)).append("-")
				.append(StringUtils.substring(temp, 4));
			} else {
				throw new SearchException(MessageFormat.format(
						Messages.getString("AbstractQueryBuilder.validation.date.error"),
						date.toString()));
			}
			// Parsing is lenient, so an out-of-range month such as "13-01-2010" may roll into the
			// next year instead of failing.
			try {
				return DateUtils.parseDate(sb.toString(),
						new String[] { "MM-dd-yyyy" });
			} catch (ParseException e) {
				throw new SearchException(MessageFormat.format(
						Messages.getString("AbstractQueryBuilder.validation.date.error"),
						date.toString()));
			}
		}
		// Reached only for inputs that are neither Date nor String.
		return null;
	}
	
	/**
	 * Parse the given social security number into a standardized format.
	 * @param ssn - valid values: "999999999" or "999-99-9999"
	 * @return parsed ssn
	 * @throws SearchException
	 */
	protected final String parseSocialSecurityNumber(final String ssn) throws SearchException {
		Assert.isNotNull(ssn);
		String value = StringUtils.stripToEmpty(ssn);
		// An 11-character value is accepted when its first dash is at index 3 and its last at
		// index 6; the other characters are not checked to be digits.
		if (StringUtils.length(value) == 11 && StringUtils.indexOf(value, "-") == 3 && 
				StringUtils.lastIndexOf(value, "-") == 6) {
			return value;	
		} else if (StringUtils.length(value) == 9) {
			return StringUtils.substring(value, 0, 3) + "-"
					+ StringUtils.substring(value, 3, 5) + "-"
					+ StringUtils.substring(value, 5);
		} else {
			throw new SearchException(
					MessageFormat.format(
							Messages.getString("AbstractQueryBuilder.validation.ssn.error"),
							ssn));
		}
	}
	
	/**
	 * Ensure that the given field has some valid data, otherwise throw a SearchException.
	 * @param field - data field to validate
	 * @throws SearchException - thrown if not valid
	 */
	protected final void validateAgainstBlankOrNotAssessedOrSkipped(final String field) throws SearchException {
		// A null field is treated as blank and rejected.
		String value = StringUtils.stripToEmpty(field);
		if ("".equals(value) || NOT_ASSESSED.equals(value) || SKIPPED.equals(value)) {
			throw new SearchException(Messages.getString("AbstractQueryBuilder.validation.incompleteFields.error.msg"));
		}
	}
	
	/**
	 * Ensure that the given field has some valid data, otherwise throw a SearchException.
	 * @param field - data field to validate
	 * @throws SearchException - thrown if not valid
	 */
	protected final void validateAgainstBlankOrSkipped(final String field) throws SearchException {
		String value = StringUtils.stripToEmpty(field);
		if ("".equals(value) || SKIPPED.equals(value)) {
			throw new SearchException(Messages.getString("AbstractQueryBuilder.validation.incompleteFields.error.msg"));
		}
	}

	/**
	 * Ensure that the given field is not marked as not assessed, otherwise throw a SearchException.
	 * @param field - data field to validate
	 * @throws SearchException - thrown if not valid
	 */
	protected final void validateAgainstNotAssessed(final String field) throws SearchException {
		// Blank or null values pass; only NOT_ASSESSED is rejected.
		String value = StringUtils.stripToEmpty(field);
		if (NOT_ASSESSED.equals(value)) {
			throw new SearchException(Messages.getString("AbstractQueryBuilder.validation.incompleteFields.error.msg"));
		}
	}
}
