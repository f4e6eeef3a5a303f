package com.allaNix.griddyamic;

import com.allaNix.AppConst;

import java.util.ArrayList;
import java.util.List;

/**
 * One item for each path of AppConst.dataLinkInputImage, in order, each with its own id.
 */
public class ExampleDataProvider extends AbstractDataProvider {
    private final List<ConcreteData> mData = new ArrayList<>();

    public ExampleDataProvider() {
        for (int i = 0; i < AppConst.dataLinkInputImage.size(); i++) {
            mData.add(new ConcreteData(i, AppConst.dataLinkInputImage.get(i)));
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Data getItem(int index) {
        return mData.get(index);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition)
            return;
        mData.add(toPosition, mData.remove(fromPosition));
    }

    public static final class ConcreteData extends Data {
        private final long mId;
        private String mText;

        ConcreteData(long id, String text) {
            mId = id;
            mText = text;
        }

        @Override
        public long getId() {
            return mId;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public void setText(String text) {
            mText = text;
        }
    }
}
