/*
 * Checks the factory's shared models. getSendInfoModel returns the same object on each call, the
 * model createGreetingCardModel makes is then returned by getGreetingCardModel, and a further
 * create yields a new object.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmGreetingCardModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmPayTypeModelFactoryTest {

    @Test
    public void pagesOpenedFromAWidgetShareItsModel() {
        assertSame(ConfirmPayTypeModelFactory.getSendInfoModel(), ConfirmPayTypeModelFactory.getSendInfoModel());

        ConfirmGreetingCardModel widgetModel = ConfirmPayTypeModelFactory.createGreetingCardModel();
        assertSame(widgetModel, ConfirmPayTypeModelFactory.getGreetingCardModel());
        assertNotSame(widgetModel, ConfirmPayTypeModelFactory.createGreetingCardModel());
    }
}
