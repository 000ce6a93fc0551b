/*
 * Checks that SearchCriteria takes its value list from its content provider, and that clone keeps
 * only the field's definition, not the user's choices.
 */
package org.brinorel.qms.search.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.junit.Test;

public class SearchCriteriaTest {

	/**
	 * Ignores its input and always returns the same two values, so getValues can be compared
	 * directly.
	 */
	private final IStructuredContentProvider provider = input -> new Object[] {"open", "closed"};

	@Test
	public void getValuesAsksTheContentProvider() {
		SearchCriteria sc = new SearchCriteria("status", "Status", Operator.alphaValues(), provider, null, 2);
		assertArrayEquals(new Object[] {"open", "closed"}, sc.getValues());
	}

	@Test
	public void cloneCopiesOnlyTheFieldDefinition() {
		SearchCriteria sc = new SearchCriteria("status", "Status", Operator.alphaValues(), provider, null, 2, "form");
		sc.setOp(Operator.LIKE);
		sc.setValue("op");
		sc.setEditable(true);
		// The copy keeps the name, form, display type and the same provider instance, while the
		// operator, operator list, value, description and editable flag are reset.
		SearchCriteria copy = (SearchCriteria) sc.clone();
		assertEquals("status", copy.getFieldName());
		assertEquals("form", copy.getFormName());
		assertEquals(2, copy.getDisplayType());
		assertSame(provider, copy.getContentProvider());
		assertNull(copy.getOp());
		assertNull(copy.getOps());
		assertNull(copy.getValue());
		assertNull(copy.getFieldDesc());
		assertFalse(copy.isEditable());
	}
}
