/*
 * Tests XMLJSONTransform's conversions and its replace helper. doXMLToJSON turns policy under
 * response/policies into a JSON array even for a single policy. The array must close right after
 * the policy, whether the policy nests several levels deep or repeats.
 */
package utils.json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XMLJSONTransformTest {

	@Test
	public void doJSONToXMLWritesElements() throws Exception {
		assertEquals("<policy><number>A1</number></policy>", XMLJSONTransform.doJSONToXML("{\"policy\":{\"number\":\"A1\"}}"));
	}

	@Test
	public void doXMLToJSONTurnsThePolicyIntoAnArray() throws Exception {
		assertEquals("{\"response\":{\"policies\":{\"policy\":[{\"number\":\"A1\"}]}}}",
				XMLJSONTransform.doXMLToJSON("<response><policies><policy><number>A1</number></policy></policies></response>"));
	}

	@Test
	public void doXMLToJSONClosesTheArrayAfterThePolicy() throws Exception {
		// The nested insured object must stay inside the single array element.
		assertEquals("{\"response\":{\"policies\":{\"policy\":[{\"insured\":{\"name\":\"X\"}}]}}}",
				XMLJSONTransform.doXMLToJSON("<response><policies><policy><insured><name>X</name></insured></policy></policies></response>"));
		String two = "<policy><a><b><c><d>1</d></c></b></a></policy>";
		// Two identical policies give a two-element array, and the text 1 comes back as the number
		// 1.
		assertEquals("{\"response\":{\"policies\":{\"policy\":[{\"a\":{\"b\":{\"c\":{\"d\":1}}}},{\"a\":{\"b\":{\"c\":{\"d\":1}}}}]}}}",
				XMLJSONTransform.doXMLToJSON("<response><policies>" + two + two + "</policies></response>"));
	}

	@Test
	public void replaceChangesOnlyTheFirstOccurrence() {
		// Arguments are target, replacement and text: only the first "ab" in "abab" becomes "X",
		// giving "Xab", and a target that is absent leaves the text unchanged.
		assertEquals("Xab", XMLJSONTransform.replace("ab", "X", "abab"));
		assertEquals("abab", XMLJSONTransform.replace("cd", "X", "abab"));
	}
}
