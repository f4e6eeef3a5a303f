package com.allaNix.griddyamic;

/**
 * The items of the arranging grid, in their order.
 */
public abstract class AbstractDataProvider {

    public static abstract class Data {
        public abstract long getId();

        /** The photo's path. */
        public abstract String getText();

        public abstract void setText(String text);
    }

    public abstract int getCount();

    public abstract Data getItem(int index);

    public abstract void moveItem(int fromPosition, int toPosition);
}
