package calrero.app.ui;

import static org.junit.Assert.assertTrue;

import calrero.app.AppTestBase;
import calrero.app.ui.account.AllCardTypesFragment;
import calrero.app.ui.transport.stations.StationsFragment;
import calrero.beogradplus.R;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnStationsAndCardsButtonOpensTheCardList() {
        start(7);
        assertTrue(screen() instanceof StationsFragment);
        activity.findViewById(R.id.cards_button).performClick();
        idle();
        assertTrue(screen() instanceof AllCardTypesFragment);
        activity.findViewById(R.id.stations_button).performClick();
        idle();
        assertTrue(screen() instanceof StationsFragment);
    }

    @Test
    public void withoutStoredCardsTheCardsButtonLeadsBack() {
        start(-1);
        activity.findViewById(R.id.cards_button).performClick();
        idle();
        assertTrue(screen() instanceof StationsFragment);
    }
}
