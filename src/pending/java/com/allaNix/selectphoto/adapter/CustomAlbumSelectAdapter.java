/* Pending declaration: signatures only, no behaviour. */
package com.allaNix.selectphoto.adapter;

public class CustomAlbumSelectAdapter extends android.widget.BaseAdapter {
    public CustomAlbumSelectAdapter(android.content.Context c, java.util.ArrayList<com.allaNix.selectphoto.model.Album> list, int size) {
    }

    public void setLayoutParams(int size) {
    }

    public void releaseResources() {
    }

    public int getCount() {
        return 0;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    public android.view.View getView(int i, android.view.View v, android.view.ViewGroup g) {
        return null;
    }
}
