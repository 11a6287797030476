package com.renrerio.market.haier.tv.topsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandIn;

/** The shop card the home header opens (pad): the company's name in the header, its card images in the dialog. */
@RunWith(RobolectricTestRunner.class)
public class CardShowDialogTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Reset comes before activate, so each test activates on tables in their starting state
        // and not on what an earlier test wrote.
        StandIn.reset();
        StandIn.activate(app);
    }

    @Test
    public void theShopNameOpensTheCompanysCard() {
        // setup() runs create, start and resume, so the header is shown and can take the click.
        ActivityController<TvMainActivity> controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        TvMainActivity home = controller.get();
        TextView shopName = home.findViewById(R.id.tv_shop_name);
        // member 1001's company (a terminal that is no site)
        StandIn.await("the company's name", () -> "青岛海尔智家市北旗舰店".contentEquals(shopName.getText()));

        shopName.performClick();
        // getLatestDialog() returns the last dialog shown, so the click has to open the card
        // before this line runs; nothing waits in between.
        Dialog card = ShadowDialog.getLatestDialog();
        // Both conditions sit in one assertion: a dialog of another type, or one already
        // dismissed, fails it.
        assertTrue(card instanceof CardShowDialog && card.isShowing());
        LinearLayout cards = card.findViewById(R.id.ll_card_show);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(1, cards.getChildCount());   // its one card image (imgUrls)
        card.dismiss();
        controller.pause().stop().destroy();   // the home's tab fragments are single instances
    }
}
