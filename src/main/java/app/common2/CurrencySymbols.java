/*
 * Builds, once when the class loads, a map from each currency to one locale that uses it, so
 * getCurrencySymbol can render a code's symbol the way that locale writes it.
 */
package app.common2;

import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

public class CurrencySymbols {

    /**
     * Keys are ordered by ISO code, so two Currency objects with the same code are one key; when
     * several locales share a currency, the last locale put wins.
     */
    public static SortedMap < Currency,Locale> localeByCurrency = new TreeMap < Currency,Locale > (
            new Comparator<Currency>() {
        @Override
        public int compare (Currency c1, Currency c2){
            return   c1.getCurrencyCode().compareTo(c2.getCurrencyCode());
        }
    });

static {
        for (Locale locale: Locale.getAvailableLocales())
        {
                 // Any failure for a locale, such as one with no country or no currency, skips
                 // that locale and the loop goes on.
                 try {
                Currency currency = Currency.getInstance( locale );
                localeByCurrency.put( currency, locale );
            } catch (Exception ignored)
                {}
            }
        }



  public static String getCurrencySymbol( String currencyCode){

            // An unknown code makes Currency.getInstance throw IllegalArgumentException, which
            // reaches the caller.
            Currency currency = Currency.getInstance(currencyCode);
            Locale locale = localeByCurrency.get(currency);
            String symbol = locale == null ? currency.getSymbol() : currency.getSymbol(locale);
            System.out.println(currencyCode + ":-" + symbol);
            // With no mapped locale, the symbol for the default locale is used.
            return symbol;
    }


}
