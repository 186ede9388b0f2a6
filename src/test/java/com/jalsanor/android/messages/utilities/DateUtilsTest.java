package com.jalsanor.android.messages.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** Contact and person dates (BirthdaysManager, the person mappers) are read through tryParseDate. */
public class DateUtilsTest {

  @Test
  public void aTwoDigitYearIsReadInItsCentury() {
    Calendar date = Calendar.getInstance();
    date.setTime(DateUtils.tryParseDate("90-05-12"));
    assertEquals(1990, date.get(Calendar.YEAR));
    assertEquals(Calendar.MAY, date.get(Calendar.MONTH));
    assertEquals(12, date.get(Calendar.DAY_OF_MONTH));
  }
}
