/*
 * Builds an assessment search with a subclass of AbstractQueryBuilder, prints the resulting
 * aliases and criteria, then shows how a rejected social security number surfaces as a
 * SearchException message. populateQuery turns one criterion at a time into a Hibernate
 * restriction, and postConfigure adds a final restriction after all of them.
 */
import org.brinorel.qms.hibernate.dao.Alias;
import org.brinorel.qms.hibernate.dao.CriteriaQuery;
import org.brinorel.qms.search.Messages;
import org.brinorel.qms.search.util.AbstractQueryBuilder;
import org.brinorel.qms.search.util.Operator;
import org.brinorel.qms.search.util.SearchCriteria;
import org.brinorel.qms.search.util.SearchException;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Builds an assessment search from a few criteria, prints its aliases and criteria, then shows
 * the message of a rejected social security number.
 */
public class SearchExample {

	/**
	 * Maps the search screen's field names to criteria on assessments and their patient.
	 */
	static class AssessmentQueryBuilder extends AbstractQueryBuilder {
		@Override
		protected void populateQuery(CriteriaQuery query, SearchCriteria sc) throws SearchException {
			String value = String.valueOf(sc.getValue());
			switch (sc.getFieldName()) {
			case "ssn":
				addAliasUnique(query, "patient", "p");
				query.add(getCriterion(sc.getOp(), "p.ssn", parseSocialSecurityNumber(value)));
				break;
			case "assessmentDate":
				// The raw value goes to parseDate, which also accepts a Date as is; "03-2024"
				// takes the month-year form, giving 1 March 2024.
				query.add(getCriterion(sc.getOp(), "assessmentDate", parseDate(sc.getValue())));
				break;
			case "correctionNumber":
				// Throws SearchException for a lone "-" before the value is padded, so "1" becomes
				// "01".
				validateAgainstNotAssessed(value);
				query.add(getCriterion(sc.getOp(), "correctionNumber", parseCorrectionNumber(value)));
				break;
			default:
				addAliasUnique(query, "patient", "p");
				// Any other field is read as a patient property through the "p" alias, so lastName
				// like "smi" becomes p.lastName ilike %smi%.
				query.add(getCriterion(sc, "p." + sc.getFieldName()));
			}
		}

		@Override
		protected void postConfigure(CriteriaQuery query) {
			query.add(Restrictions.eq("deleted", Boolean.FALSE));
		}
	}

	private static SearchCriteria criteria(String field, String label, Object value) {
		SearchCriteria sc = new SearchCriteria();
		sc.setFieldName(field);
		// The operator is found by its localized bundle label, and an unrecognized label falls
		// back to EQ.
		sc.setOp(Operator.getOperator(Messages.getString(label)));
		sc.setValue(value);
		return sc;
	}

	public static void main(String[] args) throws SearchException {
		AssessmentQueryBuilder builder = new AssessmentQueryBuilder();
		CriteriaQuery query = (CriteriaQuery) builder.buildQuery(
				criteria("lastName", "Operator.like", "smi"),
				criteria("ssn", "Operator.equal_to", "123456789"),
				criteria("assessmentDate", "Operator.greater_or_equal_to", "03-2024"),
				criteria("correctionNumber", "Operator.equal_to", "1"),
				criteria("firstName", "Operator.equal_to", null));
		// Both patient branches ask for the same alias, but addAliasUnique adds it only once, so
		// one alias line is printed.
		for (Alias alias : query.getAliases()) {
			System.out.println("alias: " + alias.getFieldName() + " as " + alias.getAlias());
		}
		for (Criterion criterion : query.getCriteria()) {
			System.out.println("criterion: " + criterion);
		}
		try {
			// A malformed number throws SearchException, and its message is printed here instead
			// of ending main.
			builder.buildQuery(criteria("ssn", "Operator.equal_to", "12-345"));
		} catch (SearchException e) {
			System.out.println("error: " + e.getMessage());
		}
	}
}
