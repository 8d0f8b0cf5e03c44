/*
 * Injection factory that gathers twenty-one grid row binders and hands them to the grid row
 * binders module, which returns them as a List. The class keeps no state. All of its work happens
 * in the static provide method, which takes the module plus one instance of each binder type and
 * returns the module's list after passing it through check. The list is a raw type, so the
 * compiler does not check its element types.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.AssetInfoRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.AutoPlayNextMovieRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.BlankRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.CastAndCrewRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.CompilationAdultSquareRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.CompilationKidsRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.ContentGroupChannelRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.ContentGroupRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.ContentGroupRowBinder2;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.ContentGroupRowBinder3;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.EpisodeRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.FilterRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.HorizontalMenuRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.HorizontalMenuRowBinder2;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.LiveOrRecordRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.MyVideoEmptyRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.PopularVodRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.PromoBannerRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.PromoZoneRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.SeasonsListRowBinder;
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.SecurityModeRowBinder;

import javax.inject.Provider;

import java.util.List;

import static inject.ProvisionChecks.check;

/**
 * The order of provide's parameters is not the order in which the binders reach the module.
 * Adding, removing or moving a binder therefore means updating both this signature and the call
 * below, each in its own order.
 */
public abstract class GridBindersListProvider implements Provider<List> {
    /**
     * Returns {@link List} provided by delegates.
     */
    public static List provide(GridRowBindersModule gridRowBindersModule,
                               AssetInfoRowBinder assetInfoRowBinder, AutoPlayNextMovieRowBinder autoPlayNextMovieRowBinder,
                               CastAndCrewRowBinder castAndCrewRowBinder,
                               ContentGroupRowBinder contentGroupRowBinder,
                               CompilationKidsRowBinder compilationKidsRowBinder,
                               CompilationAdultSquareRowBinder compilationAdultSquareRowBinder,
                               ContentGroupChannelRowBinder contentGroupChannelRowBinder,
                               PopularVodRowBinder popularVodRowBinder,
                               ContentGroupRowBinder2 contentGroupRowBinder2, EpisodeRowBinder episodeRowBinder,
                               FilterRowBinder filterRowBinder, HorizontalMenuRowBinder2 horizontalMenuRowBinder2,
                               MyVideoEmptyRowBinder myVideoEmptyRowBinder, HorizontalMenuRowBinder horizontalMenuRowBinder,
                               PromoBannerRowBinder promoBannerRowBinder, PromoZoneRowBinder promoZoneRowBinder,
                               LiveOrRecordRowBinder liveOrRecordRowBinder, BlankRowBinder blankRowBinder,
                               SeasonsListRowBinder seasonsListRowBinder,
                               SecurityModeRowBinder securityModeRowBinder,
                               ContentGroupRowBinder3 contentGroupRowBinder3) {
        // Arguments follow the module method's order, not this method's. blankRowBinder goes
        // third, right after autoPlayNextMovieRowBinder, though it is eighteenth among the binder
        // parameters. horizontalMenuRowBinder is passed before myVideoEmptyRowBinder, the reverse
        // of the parameter list. All other binders keep their relative order, so both lists hold
        // the same twenty-one binders, each exactly once.
        return check(gridRowBindersModule.provideRowBinders(assetInfoRowBinder,
                autoPlayNextMovieRowBinder,
                blankRowBinder,
                castAndCrewRowBinder,
                contentGroupRowBinder,
                compilationKidsRowBinder,
                compilationAdultSquareRowBinder,
                contentGroupChannelRowBinder,
                popularVodRowBinder,
                contentGroupRowBinder2,
                episodeRowBinder,
                filterRowBinder,
                horizontalMenuRowBinder2,
                horizontalMenuRowBinder,
                myVideoEmptyRowBinder,
                promoBannerRowBinder,
                promoZoneRowBinder,
                liveOrRecordRowBinder,
                seasonsListRowBinder,
                securityModeRowBinder,
                contentGroupRowBinder3));
    }
}
