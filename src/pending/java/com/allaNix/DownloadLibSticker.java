/* Pending declaration: signatures only, no behaviour. */
package com.allaNix;

public class DownloadLibSticker extends android.os.AsyncTask<Void, String, Void> {
    public DownloadLibSticker(android.app.Activity a, com.allaNix.fragment.AdapterList adapter,
            java.util.ArrayList<com.allaNix.lib.InforListNew> list, int index, android.app.ProgressDialog dialog,
            String url, String souce, String name) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
