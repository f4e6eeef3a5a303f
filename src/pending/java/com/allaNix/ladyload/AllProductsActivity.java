/* Pending declaration: signatures only, no behaviour. */
package com.allaNix.ladyload;

public class AllProductsActivity extends android.app.Activity {
}
