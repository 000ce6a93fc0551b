/*
 * Checks that each Operator constant is found by its localized label and matches a property
 * operator of the same name.
 */
package org.brinorel.qms.search.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.brinorel.qms.search.Messages;
import org.junit.Test;

public class OperatorTest {

	@Test
	public void getOperatorFindsEachConstantByItsBundleLabelAndFallsBackToEq() {
		String[] keys = {"equal_to", "greater_than", "greater_or_equal_to", "less_than",
				"less_or_equal_to", "not_equal_to", "like", "not_like"};
		Operator[] expected = {Operator.EQ, Operator.GT, Operator.GTE, Operator.LT,
				Operator.LTE, Operator.NE, Operator.LIKE, Operator.NOT_LIKE};
		for (int i = 0; i < keys.length; i++) {
			assertSame(expected[i], Operator.getOperator(Messages.getString("Operator." + keys[i])));
		}
		// An unknown label falls back to EQ instead of failing.
		assertSame(Operator.EQ, Operator.getOperator("unknown"));
	}

	@Test
	public void eachOperatorIsBackedByThePropertyOperatorOfItsName() {
		for (Operator op : Operator.values()) {
			// Comparing name() values ties each constant to its counterpart.
			assertEquals(op.name(), op.propertyOperator().name());
		}
	}
}
