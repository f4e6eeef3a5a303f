/* Pending declaration: signatures only, no behaviour. */
package com.allaNix;

public class ThemeActivity extends android.app.Activity {
    public static com.allaNix.fragment.LazyAdapterBoder adapter;
}
