/*
 * Holds integer ids for array resources as compile-time constants, so every class that names one
 * copies its value in at compile time and must be recompiled when a value here changes. The
 * sixteen values cover each integer from 2131623936 to 2131623951 exactly once, though fields are
 * declared in name order, not value order.
 */
package com.dormevo.finance.library;

/**
 * Array resource ids.
 */
public final class ArrayResources {
  public static final int currencyData=2131623936;

  public static final int dateFormatList=2131623941;

  public static final int dateFormatValues=2131623942;

  public static final int dateShortFormat=2131623943;

  public static final int deletePeriodName=2131623937;

  public static final int deletePeriodValue=2131623938;

  public static final int menuCamera=2131623949;

  public static final int menuField=2131623948;

  public static final int menuLocation=2131623950;

  public static final int menuLocationValue=2131623951;

  public static final int periodName=2131623946;

  public static final int periodValue=2131623947;

  public static final int shortDayNames=2131623945;

  public static final int shortMonthNames=2131623944;

  public static final int week=2131623939;

  public static final int weekValue=2131623940;
}
