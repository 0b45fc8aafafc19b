/*
 * Holds the inputs of an ad load, filled through the nested Builder: each setter stores one value
 * and returns the builder for chaining, and build copies the four values into a new instance whose
 * fields are final. Nothing is checked, so any value never set stays null.
 */
package com.evlavo.bean;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * What an ad load needs: the activity and context, the container the ad is shown in and the slot.
 */
public class AdParamsBean {

    private final Activity activity;
    private final Context context;
    private final ViewGroup container;
    private final AdvMsgBean model;

    /**
     * Reads the builder's values once, so later setter calls on the same builder do not change
     * this instance.
     */
    private AdParamsBean(Builder builder) {
        activity = builder.activity;
        context = builder.context;
        container = builder.container;
        model = builder.model;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public AdvMsgBean getModel() {
        return model;
    }

    public static class Builder {
        private Activity activity;
        private Context context;
        private ViewGroup container;
        private AdvMsgBean model;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setModel(AdvMsgBean model) {
            this.model = model;
            return this;
        }

        /**
         * Each call makes a new instance, so one builder can produce several, with other values
         * set between the calls.
         */
        public AdParamsBean build() {
            return new AdParamsBean(this);
        }
    }
}
