/*
 * Exercises AbstractQueryBuilder through Builder, a minimal subclass that records the field name
 * of each criterion it populates and a marker when postConfigure runs. This lets the tests check
 * both the order of calls and the criteria that end up in the query. Other tests call the helper
 * methods directly: alias deduplication, the restriction each operator produces, and parsing or
 * rejecting dates, social security numbers, correction numbers and marker values.
 */
package org.brinorel.qms.search.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.brinorel.qms.hibernate.dao.Alias;
import org.brinorel.qms.hibernate.dao.CriteriaQuery;
import org.brinorel.qms.search.Messages;
import org.junit.Test;

public class AbstractQueryBuilderTest {

	/**
	 * A builder as a caller writes one: each criterion's restriction goes into the query.
	 */
	static class Builder extends AbstractQueryBuilder {
		final List<String> calls = new ArrayList<String>();

		@Override
		protected void populateQuery(CriteriaQuery query, SearchCriteria sc) {
			calls.add(sc.getFieldName());
			query.add(getCriterion(sc, sc.getFieldName()));
		}

		@Override
		protected void postConfigure(CriteriaQuery query) {
			calls.add("post after " + query.getCriteria().size());
		}
	}

	/**
	 * A dedicated interface is needed because the validate methods throw the checked
	 * SearchException, which the java.util.function types cannot declare.
	 */
	private interface Check {
		void run(String field) throws SearchException;
	}

	/**
	 * JUnit 4 creates a new test instance for each method, so every test starts with an empty
	 * calls list.
	 */
	private final Builder builder = new Builder();

	private static SearchCriteria criteria(String field, Operator op, Object value) {
		SearchCriteria sc = new SearchCriteria();
		sc.setFieldName(field);
		sc.setOp(op);
		sc.setValue(value);
		return sc;
	}

	/**
	 * Rebuilds the expected error text by formatting the bundle pattern with the rejected input.
	 */
	private static String message(String key, String input) {
		return MessageFormat.format(Messages.getString(key), input);
	}

	@Test
	public void buildQuerySkipsNullValuesButRowLockedThenPostConfiguresOnce() throws SearchException {
		// Trace: name=Smith is populated, the null age is skipped, the null rowLocked is still
		// populated, and age<40 follows; postConfigure then runs once and sees three criteria.
		CriteriaQuery query = (CriteriaQuery) builder.buildQuery(criteria("name", Operator.EQ, "Smith"),
				criteria("age", Operator.GT, null), criteria("rowLocked", Operator.EQ, null),
				criteria("age", Operator.LT, 40));
		assertEquals(Arrays.asList("name", "rowLocked", "age", "post after 3"), builder.calls);
		assertEquals("[name=Smith, rowLocked=null, age<40]", query.getCriteria().toString());
	}

	@Test
	public void buildQueryOfNullArrayIsEmptyWithoutPostConfigure() throws SearchException {
		// A null array gives an empty query, and neither populateQuery nor postConfigure is
		// called.
		CriteriaQuery query = (CriteriaQuery) builder.buildQuery((SearchCriteria[]) null);
		assertEquals(0, query.getCriteria().size());
		assertEquals(0, builder.calls.size());
	}

	@Test
	public void addAliasUniqueAddsEachPairOnce() {
		CriteriaQuery query = new CriteriaQuery();
		builder.addAliasUnique(query, "patient", "p");
		builder.addAliasUnique(query, "patient", "p");
		// The repeated pair is ignored, but the same path under "pt" is added because Alias
		// equality compares both fields.
		builder.addAliasUnique(query, "patient", "pt");
		assertEquals(Arrays.asList(new Alias("patient", "p"), new Alias("patient", "pt")), query.getAliases());
	}

	@Test
	public void getCriterionGivesEachOperatorsRestriction() {
		String[] expected = {"f=3", "f>3", "f>=3", "f<3", "f<=3", "f<>3"};
		Operator[] ops = {Operator.EQ, Operator.GT, Operator.GTE, Operator.LT, Operator.LTE, Operator.NE};
		for (int i = 0; i < ops.length; i++) {
			assertEquals(expected[i], builder.getCriterion(ops[i], "f", 3).toString());
		}
		// LIKE matches case-insensitively anywhere in the value, and NOT_LIKE negates that same
		// restriction.
		assertEquals("f ilike %ab%", builder.getCriterion(Operator.LIKE, "f", "ab").toString());
		assertEquals("not f ilike %ab%", builder.getCriterion(Operator.NOT_LIKE, "f", "ab").toString());
	}

	@Test
	public void parseCorrectionNumberPadsToTwoDigits() {
		// A caret or a blank input gives "00"; short numbers are left-padded to two digits and
		// longer ones are kept.
		assertEquals("00", builder.parseCorrectionNumber(" ^ "));
		assertEquals("00", builder.parseCorrectionNumber(" "));
		assertEquals("05", builder.parseCorrectionNumber("5"));
		assertEquals("123", builder.parseCorrectionNumber("123"));
	}

	@Test
	public void parseDateReadsYearMonthAndDayForms() throws SearchException {
		// GregorianCalendar months start at 0, so 11 is December. A year alone gives 1 January,
		// month-year gives the first of the month, and the dashes are optional.
		assertEquals(new GregorianCalendar(2010, 0, 1).getTime(), builder.parseDate("2010"));
		assertEquals(new GregorianCalendar(2010, 11, 1).getTime(), builder.parseDate("122010"));
		assertEquals(new GregorianCalendar(2010, 11, 1).getTime(), builder.parseDate("12-2010"));
		assertEquals(new GregorianCalendar(2010, 11, 25).getTime(), builder.parseDate("12252010"));
		assertEquals(new GregorianCalendar(2010, 11, 25).getTime(), builder.parseDate("12-25-2010"));
		Date date = new Date();
		assertSame(date, builder.parseDate(date));
		try {
			builder.parseDate("20101");
			fail();
		} catch (SearchException e) {
			assertEquals(message("AbstractQueryBuilder.validation.date.error", "20101"), e.getMessage());
		}
	}

	@Test
	public void parseSocialSecurityNumberDashesNineCharactersAndRejectsOthers() throws SearchException {
		// Nine digits are dashed as 3-2-4. Surrounding spaces are trimmed, and an already dashed
		// number is accepted.
		assertEquals("123-45-6789", builder.parseSocialSecurityNumber("123456789"));
		assertEquals("123-45-6789", builder.parseSocialSecurityNumber(" 123-45-6789 "));
		for (String bad : new String[] {"12345", "1234-5-6789"}) {
			try {
				builder.parseSocialSecurityNumber(bad);
				fail(bad);
			} catch (SearchException e) {
				assertEquals(message("AbstractQueryBuilder.validation.ssn.error", bad), e.getMessage());
			}
		}
	}

	/**
	 * Returns, in trial order, the concatenated inputs that the check rejected with the
	 * incomplete-fields message; "ok" is expected to pass every check.
	 */
	private static String rejected(Check check) {
		StringBuilder sb = new StringBuilder();
		for (String field : new String[] {" ", "-", "^", "ok"}) {
			try {
				check.run(field);
			} catch (SearchException e) {
				assertEquals(Messages.getString("AbstractQueryBuilder.validation.incompleteFields.error.msg"), e.getMessage());
				sb.append(field);
			}
		}
		return sb.toString();
	}

	@Test
	public void validateMethodsRejectTheirMarkers() {
		assertEquals(" -^", rejected(builder::validateAgainstBlankOrNotAssessedOrSkipped));
		assertEquals(" ^", rejected(builder::validateAgainstBlankOrSkipped));
		assertEquals("-", rejected(builder::validateAgainstNotAssessed));
	}
}
