/*
 * Builds a ConditionEvaluator from a filter group and a set of attributes, both JSON, and checks
 * evaluate() for an "and" group and an "or" group. The cases cover case-insensitive string
 * matching, a double compared with an integer value, a missing attribute, case-sensitive any_of
 * matching on an array, and negate turning a boolean test around.
 */
package com.moengage.condition.evaluator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A trigger campaign's attribute filters decide whether a tracked event may show its in-app. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConditionEvaluatorTest {

  /**
   * Both strings are parsed on every call, so malformed JSON fails the test through the thrown
   * exception.
   */
  private static boolean evaluate(String condition, String attributes) throws Exception {
    return new ConditionEvaluator(new JSONObject(condition), new JSONObject(attributes)).evaluate();
  }

  @Test
  public void andGroupNeedsEveryFilter() throws Exception {
    String condition = "{\"filter_operator\":\"and\",\"filters\":["
        + "{\"name\":\"category\",\"negate\":false,\"case_sensitive\":false,\"value\":\"Birthday\","
        + "\"operator\":\"is\",\"data_type\":\"string\"},"
        + "{\"name\":\"rating\",\"negate\":false,\"value\":3,\"operator\":\"greaterThan\","
        + "\"data_type\":\"double\"}]}";
    // "birthday" matches "Birthday" because case_sensitive is false, and 4.5 > 3.
    assertTrue(evaluate(condition, "{\"category\":\"birthday\",\"rating\":4.5}"));
    // 2 is not greater than 3, and one failed filter fails the whole "and" group.
    assertFalse(evaluate(condition, "{\"category\":\"birthday\",\"rating\":2}"));
    // category is missing, so the group fails even though 5 > 3.
    assertFalse(evaluate(condition, "{\"rating\":5}"));
  }

  @Test
  public void orGroupAndNegatedFilters() throws Exception {
    String condition = "{\"filter_operator\":\"or\",\"filters\":["
        + "{\"name\":\"tags\",\"negate\":false,\"case_sensitive\":true,\"value\":\"mom\","
        + "\"operator\":\"is\",\"data_type\":\"array_string\",\"array_filter_type\":\"any_of\"},"
        + "{\"name\":\"member\",\"negate\":true,\"value\":true,\"operator\":\"is\",\"data_type\":\"bool\"}]}";
    // "mom" is among the tags, which alone satisfies the "or" group.
    assertTrue(evaluate(condition, "{\"tags\":[\"dad\",\"mom\"],\"member\":true}"));
    // No tag matches, but member false makes the negated "is true" filter pass.
    assertTrue(evaluate(condition, "{\"tags\":[\"dad\"],\"member\":false}"));
    // "Mom" fails the case-sensitive match, and member true makes the negated filter fail.
    assertFalse(evaluate(condition, "{\"tags\":[\"Mom\"],\"member\":true}"));
  }
}
