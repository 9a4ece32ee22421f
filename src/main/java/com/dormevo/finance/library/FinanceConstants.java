/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.dormevo.finance.library;

public final class FinanceConstants {
   
}
