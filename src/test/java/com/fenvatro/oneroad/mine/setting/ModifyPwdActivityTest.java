/*
 * Checks under Robolectric that ModifyPwdActivity starts with its submit view disabled and enables
 * it once the old, new and matching confirmation passwords are filled.
 */
package com.fenvatro.oneroad.mine.setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    @Test
    public void startsBindsViewsAndEnablesSubmitOnValidInput() {
        ModifyPwdActivity activity = Robolectric.setupActivity(ModifyPwdActivity.class);
        // All three password fields are still empty at this point.
        assertFalse(activity.mTvModifyPwd.isEnabled());
        activity.mUserOldPwdEt.setText("oldpassword");
        activity.mUserNewPwdEt.setText("newpassword");
        activity.mUserInputVerifyPwdEt.setText("newpassword");
        assertTrue(activity.mTvModifyPwd.isEnabled());
    }
}
