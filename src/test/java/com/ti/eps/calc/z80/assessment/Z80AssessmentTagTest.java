/*
 * Checks lookup of assessment tags by number: 3 and 46 give TITLE and REVISION, while 0 and 47
 * give null.
 */
package com.ti.eps.calc.z80.assessment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class Z80AssessmentTagTest
{
  @Test
  public void findsTagsByNumber()
  {
    assertSame(Z80AssessmentTag.TITLE, Z80AssessmentTag.find(3));
    assertSame(Z80AssessmentTag.REVISION, Z80AssessmentTag.find(46));
    assertNull(Z80AssessmentTag.find(0));
    assertNull(Z80AssessmentTag.find(47));
  }
}
