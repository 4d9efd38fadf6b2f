/*
 * Fluent entry point for building the house-detail intent. with(context) keeps the context, and
 * gotoHouseDetailActivity passes it to HouseDetailActivity$$IntentBuilder.
 */
package com.fenvatro.oneroad.housedetail;

import android.content.Context;

public class Henson {
    /**
     * The constructor is private, so the static with is the only way in.
     */
    private Henson() {
    }

    public static WithContextSetState with(Context context) {
        return new WithContextSetState(context);
    }

    public static class WithContextSetState {
        private Context context;

        private WithContextSetState(Context context) {
            this.context = context;
        }

        public HouseDetailActivity$$IntentBuilder gotoHouseDetailActivity() {
            return new HouseDetailActivity$$IntentBuilder(context);
        }
    }
}
