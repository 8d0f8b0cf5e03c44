package live

import androidx.fragment.app.FragmentActivity
import app.tv.grid.GridRowController
import com.brimetec.domain.navigation.AssetId
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The main screen on the home, once the landing area's grid holds rows (with the areas the splash stores before it hands on). */
fun openHome(): MainActivity {
    val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    Single.defer { component.homeGraph.menuInteractor.updateMenu() }.subscribeOn(Schedulers.newThread()).blockingGet()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertTrue(idleUntil { (shown(activity.supportFragmentManager).filterIsInstance<HomeGridFragment>().firstOrNull()?.gridAdapter?.itemCount ?: 0) > 0 })
    return activity
}

/** Opens the details of [id] over [activity]'s home through the app's router, as a card of the new movies does: the details screen shown (null until it is). */
fun openDetails(activity: FragmentActivity, id: String = "m-1001", type: String = "MOVIE"): () -> AssetDetailsGridFragment? {
    val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    assertTrue(idleUntil { component.mainGraph.homeContentNavigation.getChildRouter() != null })
    component.mainGraph.globalRouter.openGridAssetDetail(
        GridAssetDetailNavigationData(AssetId(id), type, contentGroupId = "cg-movies-new", navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP), null)
    return { shown(activity.supportFragmentManager).filterIsInstance<AssetDetailsGridFragment>().lastOrNull() }
}

/** The item of a details screen's info row (null until it is there). */
fun infoOf(details: AssetDetailsGridFragment?): AssetInfoItemPreview? = (details?.gridAdapter as? GridRowController)?.currentList.orEmpty()
    .filterIsInstance<GridBaseRowPreview.AssetInfoRowPreview<*>>().singleOrNull()?.items?.single() as? AssetInfoItemPreview
