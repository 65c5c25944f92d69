/*
 * Builds and wires the app's dependency graph as a tree of components. Builder supplies default
 * module objects and creates one AppComponentImpl. Each of its Provider fields wraps a
 * SwitchingProvider in DoubleCheck, so every app-wide object is created on its first get() and
 * reused after that. Child components for retained activities, activities, fragments, services and
 * view models come from builders that hand down references to their parent impls. They read shared
 * objects from appComponentImpl and build unscoped ones, such as repositories and most view
 * models, anew on each call. Each inject method fills an existing instance's fields through static
 * field-injector helpers and returns that instance.
 */
package app.di;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;

import io.ixrefen.app.App;
import io.ixrefen.app.DataUpdateViewModel;
import io.ixrefen.app.LoadingActivity;
import io.ixrefen.app.api.ApiService;
import io.ixrefen.app.api.DownloadService;
import io.ixrefen.app.api.DvdApiService;
import io.ixrefen.app.replay.FirebaseStore;
import io.ixrefen.app.service.BackgroundService;
import io.ixrefen.app.service.BackgroundServiceConnection;
import io.ixrefen.app.ui.PopupSearchActivity;
import io.ixrefen.app.ui.SplashActivity;
import io.ixrefen.app.ui.active.ActiveActivity;
import io.ixrefen.app.ui.main.MainActivity;
import io.ixrefen.app.ui.navigation.NavigationActivity;
import io.ixrefen.app.ui.navigation.NavigationViewModel;
import io.ixrefen.app.ui.navigation.PlaceAdapter;
import io.ixrefen.app.ui.navigation.SearchDetailFragment;
import io.ixrefen.app.ui.navigation.SearchFragment;
import io.ixrefen.app.ui.navigation.SearchFragment2;
import io.ixrefen.app.ui.navigation.SearchViewModel;
import io.ixrefen.app.ui.replay.ReplayActivity;
import io.ixrefen.app.utils.location.MapboxLocationService;
import io.objectbox.BoxStore;
import io.objectbox.a_2;

import java.io.File;
import java.util.Map;
import java.util.Set;

import app.support.AppPrefs;

import injection.ApiServiceProvider;
import injection.AppComponent;
import injection.BoxProvider;
import injection.BoxStoreProvider;
import injection.CacheDirProvider;
import injection.DownloadServiceProvider;
import injection.DvdApiServiceProvider;
import injection.DvdDataSourceProvider;
import injection.FirebaseStoreProvider;
import injection.LocalStoreProvider;
import injection.LocationServiceProvider;
import injection.OtherBoxProvider;
import injection.ServiceModule;
import injection.SessionStoreProvider;
import injection.StorageComponent;

import app.auth.ActiveActivityFieldInjector;
import app.auth.AuthViewModel;
import app.auth.AuthViewModelFieldInjector;
import app.auth.AuthViewModelProvider;

import search.MainActivityFieldInjector;
import search.SearchViewModel2;
import search.SearchViewModel2FieldInjector;
import search.SearchViewModel2Provider;

import app.di2.NavigationActivityFieldInjector;
import app.di2.NavigationViewModelFieldInjector;
import app.di2.NavigationViewModelModule;
import app.di2.PagingState;
import app.di2.RouteFragmentFieldInjector;
import app.di2.SearchFragmentFieldInjector;
import app.di2.SearchViewModelClassProvider;
import app.di2.SearchViewModelFieldInjector;
import app.di2.SearchViewModelModule;
import app.di2.ReportScreen;

import app.settings.SettingsFragment;
import app.settings.SettingsFragment2;
import app.settings.SettingsFragment2FieldInjector;
import app.settings.SettingsFragment3;
import app.settings.SettingsFragment3FieldInjector;
import app.settings.SettingsFragmentFieldInjector;
import app.settings.TermsFragment;
import app.settings.VoiceSettingsFragment;
import app.settings.VoiceSettingsFragmentFieldInjector;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import background.BackgroundServiceFieldInjector;
import app.location.LocationTracker;
import app.location.SettingsStore;

import base.BaseActivityFieldInjector;
import ui.LogApiViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import replayview.ReplayActivityFieldInjector;
import app.viewmodel.RouteViewModel;

import repository.PlaceRepository;
import repository.RoutingRepository;
import repository.SearchRepository;

import splash.SplashActivityFieldInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import app.navigation.VoiceSpeaker;

import app.report.VoiceSearchFragment;

/**
 * Nothing here creates an instance; callers start from builder(), and the nested component classes
 * do the work.
 */
public abstract class DaggerAppComponent {

   public static Builder builder() {
      return new Builder();
   }

   /**
    * Only appModule has a setter; nothing in this file sets appComponent, storageComponent or
    * serviceModule, so build() fills them with new instances.
    */
   public static final class Builder {
      private AppComponent appComponent;
      private ApplicationContextModule appModule;
      private StorageComponent storageComponent;
      private ServiceModule serviceModule;

      private Builder() {
      }

      public Builder appModule(ApplicationContextModule appModule) {
         // A null module fails here with NullPointerException, before build() is reached.
         this.appModule = Preconditions.checkNotNull(appModule);
         return this;
      }

      public IxrefenAppComponent build() {
         // Defaults are stored back into the builder's fields, so a second build() on the same
         // builder reuses these module objects while still creating a new AppComponentImpl with
         // its own singletons.
         if (this.appComponent == null) {
            this.appComponent = new AppComponent();
         }

         // appModule has no default: if appModule() was never called, this throws
         // IllegalStateException and no graph is built.
         Preconditions.checkBuilderRequirement(this.appModule, ApplicationContextModule.class);

         if (this.storageComponent == null) {
            this.storageComponent = new StorageComponent();
         }

         if (this.serviceModule == null) {
            this.serviceModule = new ServiceModule();
         }

         // Constructing AppComponentImpl only installs providers; no service, store or repository
         // exists until something calls get().
         return new DaggerAppComponent.AppComponentImpl(this.appComponent, this.appModule, this.storageComponent, this.serviceModule);
      }
   }

   /**
    * Made once per activity by ActivityComponentBuilder. It holds no objects of its own scope:
    * each helper below either reads an app-scoped provider from appComponentImpl or builds a new
    * object on every call.
    */
   private static final class ActivityComponentImpl extends AppBaseComponent {
      private final DaggerAppComponent.ActivityComponentImpl activityComponentImpl;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private ActivityComponentImpl(DaggerAppComponent.AppComponentImpl appComponentImplParam, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImplParam, Activity activityParam) {
         // Self-reference kept so that fragmentComponentBuilder() can hand this exact component to
         // fragment children.
         this.activityComponentImpl = this;
         this.appComponentImpl = appComponentImplParam;
         this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
      }

      /**
       * A new SearchRepository is built on every call, while the services passed in are the shared
       * application-scoped instances.
       */
      private SearchRepository searchRepository() {
         return new SearchRepository(null, ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponentImpl.appModule), (ApiService)this.appComponentImpl.apiService.get(), (DvdApiService)this.appComponentImpl.dvdApiService.get(), (AppPrefs)this.appComponentImpl.appPrefs.get(), (a_2)this.appComponentImpl.box.get());
      }

      private AuthViewModel authViewModel() {
         // Not cached: the provider makes an AuthViewModel from the Application and fields are
         // added afterwards. ActiveActivity and SplashActivity therefore each get their own
         // instance, and nothing in the provider can use prefs or apiService yet.
         return this.injectAuthViewModel(AuthViewModelProvider.provideAuthViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponentImpl.appModule)));
      }

      /**
       * Returns a new ReportScreen on every call, using the context that ActivityContextProvider
       * derives from appModule.
       */
      private ReportScreen reportScreen() {
         return new ReportScreen(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponentImpl.appModule));
      }

      private DataUpdateViewModel dataUpdateViewModel() {
         // Each call yields a new DataUpdateViewModel built around the single app-wide
         // DownloadService.
         return this.injectDataUpdateViewModelFor(DataUpdateViewModelProvider.provideDataUpdateViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponentImpl.appModule), (DownloadService)this.appComponentImpl.downloadService.get()));
      }

      private LogApiViewModel logApiViewModel() {
         // A new LogApiViewModel per call, so each activity injected through
         // BaseActivityFieldInjector owns a separate one.
         return new LogApiViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponentImpl.appModule));
      }

      /**
       * Fields are set in the listed order on an activity that already exists.
       * dataUpdateViewModel() and authViewModel() each build a fresh object here, while prefs
       * comes from the shared app-scoped provider.
       */
      private ActiveActivity injectActiveActivity(ActiveActivity instance) {
         BaseActivityFieldInjector.injectLogApiViewModel(instance, this.logApiViewModel());
         ActiveActivityFieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         ActiveActivityFieldInjector.injectDataUpdateViewModel(instance, this.dataUpdateViewModel());
         ActiveActivityFieldInjector.injectAuthViewModel(instance, this.authViewModel());
         return instance;
      }

      private AuthViewModel injectAuthViewModel(AuthViewModel instance) {
         AuthViewModelFieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         AuthViewModelFieldInjector.injectApiService(instance, (ApiService)this.appComponentImpl.apiService.get());
         return instance;
      }

      private LoadingActivity injectLoadingActivity(LoadingActivity instance) {
         BaseActivityFieldInjector.injectLogApiViewModel(instance, this.logApiViewModel());
         LoadingActivityFieldInjector.injectDataUpdateViewModel(instance, this.dataUpdateViewModel());
         // This is the same DownloadService object that dataUpdateViewModel() placed inside the
         // view model just above, because the provider is DoubleCheck-cached.
         LoadingActivityFieldInjector.injectDownloadService(instance, (DownloadService)this.appComponentImpl.downloadService.get());
         return instance;
      }

      private DataUpdateViewModel injectDataUpdateViewModelFor(DataUpdateViewModel instance) {
         DataUpdateViewModelFieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         DataUpdateViewModelFieldInjector.injectApiService(instance, (ApiService)this.appComponentImpl.apiService.get());
         return instance;
      }

      /**
       * Both searchViewModel2() and the direct field receive placeRepository.get(). Because that
       * binding is scoped, MainActivity and its SearchViewModel2 hold the same PlaceRepository.
       * The main PlaceAdapter is new for each activity.
       */
      private MainActivity injectMainActivity(MainActivity instance) {
         BaseActivityFieldInjector.injectLogApiViewModel(instance, this.logApiViewModel());
         MainActivityFieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         MainActivityFieldInjector.injectLocationService(instance, (MapboxLocationService)this.appComponentImpl.locationService.get());
         MainActivityFieldInjector.injectSearchViewModel(instance, this.searchViewModel2());
         MainActivityFieldInjector.injectPlaceRepository(instance, (PlaceRepository)this.appComponentImpl.placeRepository.get());
         // This is io.ixrefen.app.ui.main.PlaceAdapter, a different class from the navigation
         // PlaceAdapter given to SearchFragment2, and there is a new one per injected
         // MainActivity.
         MainActivityFieldInjector.injectPlaceAdapter(instance, new io.ixrefen.app.ui.main.PlaceAdapter());
         return instance;
      }

      private SearchViewModel2 injectSearchViewModel2(SearchViewModel2 instance) {
         SearchViewModel2FieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         SearchViewModel2FieldInjector.injectFirebaseStore(instance, (FirebaseStore)this.appComponentImpl.firebaseStore.get());
         // A fresh SearchRepository per SearchViewModel2, pairing the shared services with a new
         // object.
         SearchViewModel2FieldInjector.injectRepository(instance, this.searchRepository());
         SearchViewModel2FieldInjector.injectApiService(instance, (ApiService)this.appComponentImpl.apiService.get());
         SearchViewModel2FieldInjector.injectDvdApiService(instance, (DvdApiService)this.appComponentImpl.dvdApiService.get());
         return instance;
      }

      private SearchViewModel2 searchViewModel2() {
         // Order matters. The provider receives the Application, a new RoutingRepository and the
         // shared PlaceRepository, and only then does injectSearchViewModel2 set fields, so
         // construction cannot rely on the injected fields.
         return this.injectSearchViewModel2(SearchViewModel2Provider.provideSearchViewModel2(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponentImpl.appModule), this.routingRepository(), (PlaceRepository)this.appComponentImpl.placeRepository.get()));
      }

      /**
       * Apart from the LogApiViewModel and the ReportScreen, every field here comes from an
       * app-scoped provider, so repeated NavigationActivity instances share those objects.
       */
      private NavigationActivity injectNavigationActivity(NavigationActivity instance) {
         BaseActivityFieldInjector.injectLogApiViewModel(instance, this.logApiViewModel());
         // navigationViewModel is app-scoped. Every NavigationActivity, SettingsFragment2 and
         // SettingsFragment3 receives this same object, which outlives any single activity.
         NavigationActivityFieldInjector.injectNavigationViewModel(instance, (NavigationViewModel)this.appComponentImpl.navigationViewModel.get());
         // The style-loader field gets a new ReportScreen for each activity.
         NavigationActivityFieldInjector.injectStyleLoader(instance, this.reportScreen());
         NavigationActivityFieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         NavigationActivityFieldInjector.injectApiService(instance, (ApiService)this.appComponentImpl.apiService.get());
         NavigationActivityFieldInjector.injectLocationService(instance, (MapboxLocationService)this.appComponentImpl.locationService.get());
         return instance;
      }

      private ReplayActivity injectReplayActivity(ReplayActivity instance) {
         BaseActivityFieldInjector.injectLogApiViewModel(instance, this.logApiViewModel());
         ReplayActivityFieldInjector.injectLocationService(instance, (MapboxLocationService)this.appComponentImpl.locationService.get());
         ReplayActivityFieldInjector.injectRouteViewModel(instance, this.routeViewModel());
         return instance;
      }

      private RouteViewModel routeViewModel() {
         // A new RouteViewModel per ReplayActivity, sharing the app-wide FirebaseStore.
         return new RouteViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponentImpl.appModule), (FirebaseStore)this.appComponentImpl.firebaseStore.get());
      }

      private RoutingRepository routingRepository() {
         // Built the same way as AppComponentImpl.newMovieRepository: provideCacheDir() runs again
         // on every call and the result is never cached.
         return new RoutingRepository(this.appComponentImpl.provideCacheDir(), (ApiService)this.appComponentImpl.apiService.get(), (DvdApiService)this.appComponentImpl.dvdApiService.get(), (AppPrefs)this.appComponentImpl.appPrefs.get());
      }

      private SplashActivity injectSplashActivity(SplashActivity instance) {
         BaseActivityFieldInjector.injectLogApiViewModel(instance, this.logApiViewModel());
         SplashActivityFieldInjector.injectDataUpdateViewModel(instance, this.dataUpdateViewModel());
         SplashActivityFieldInjector.injectAuthViewModel(instance, this.authViewModel());
         SplashActivityFieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         return instance;
      }

      /**
       * Holds one class name. Together with getHiltViewModelMap, it decides which view models the
       * Hilt factory builds through a ViewModelComponent.
       */
      public Set viewModelClasses() {
         return ImmutableSet.of(SearchViewModelClassProvider.getSearchViewModelName());
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
         // A new ViewModelComponentBuilder on each call, bound to this activity's retained
         // component, so the view models it builds share that retained parent.
         return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.viewModelClasses(), new DaggerAppComponent.ViewModelComponentBuilder(this.appComponentImpl, this.activityRetainedComponentImpl));
      }

      @Override
      public void inject(ReplayActivity activity) {
         this.injectReplayActivity(activity);
      }

      @Override
      public void inject(LoadingActivity activity) {
         this.injectLoadingActivity(activity);
      }

      @Override
      public void inject(NavigationActivity activity) {
         this.injectNavigationActivity(activity);
      }

      @Override
      public void inject(SplashActivity activity) {
         this.injectSplashActivity(activity);
      }

      @Override
      public void inject(PopupSearchActivity activity) {
      }

      @Override
      public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
         // Passes this component down, so every fragment of this activity resolves through the
         // same activity and retained components.
         return new DaggerAppComponent.FragmentComponentBuilder(this.appComponentImpl, this.activityRetainedComponentImpl, this.activityComponentImpl);
      }

      @Override
      public void inject(MainActivity activity) {
         this.injectMainActivity(activity);
      }

      @Override
      public void inject(ActiveActivity activity) {
         this.injectActiveActivity(activity);
      }
   }

   /**
    * Single-use flow: activity() must receive a non-null Activity before build(); the builder
    * keeps no other state.
    */
   private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      private Activity activity;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private ActivityComponentBuilder(DaggerAppComponent.AppComponentImpl appComponentImplParam, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImplParam) {
         this.appComponentImpl = appComponentImplParam;
         this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
      }

      @Override
      public DaggerAppComponent.ActivityComponentBuilder activity(Activity activityParam) {
         this.activity = Preconditions.checkNotNull(activityParam);
         return this;
      }

      @Override
      public AppBaseComponent build() {
         // Throws IllegalStateException when activity() was skipped.
         Preconditions.checkBuilderRequirement(this.activity, Activity.class);
         return new ActivityComponentImpl(this.appComponentImpl, this.activityRetainedComponentImpl, this.activity);
      }
   }

   private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;

      private ActivityRetainedComponentBuilder(DaggerAppComponent.AppComponentImpl appComponentImplParam) {
         this.appComponentImpl = appComponentImplParam;
      }

      /**
       * Needs no inputs; each build() returns a new retained component with its own lifecycle
       * provider.
       */
      @Override
      public HiltComponentBase build() {
         return new DaggerAppComponent.ActivityRetainedComponentImpl(this.appComponentImpl);
      }
   }

   /**
    * Sits between the app component and activity components, and activities built from it pass its
    * reference on to view model factories.
    */
   private static final class ActivityRetainedComponentImpl extends HiltComponentBase {
      private Provider activityRetainedLifecycleProvider;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;

      private ActivityRetainedComponentImpl(DaggerAppComponent.AppComponentImpl appComponentImplParam) {
         this.activityRetainedComponentImpl = this;
         this.appComponentImpl = appComponentImplParam;
         this.initialize();
      }

      private void initialize() {
         // DoubleCheck makes getActivityRetainedLifecycle() return one lifecycle object for this
         // retained component, created on the first request.
         this.activityRetainedLifecycleProvider = DoubleCheck.provider(new DaggerAppComponent.ActivityRetainedComponentImpl.SwitchingProvider(this.appComponentImpl, this.activityRetainedComponentImpl, 0));
      }

      @Override
      public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
         return new DaggerAppComponent.ActivityComponentBuilder(this.appComponentImpl, this.activityRetainedComponentImpl);
      }

      @Override
      public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
         return (ActivityRetainedLifecycle)this.activityRetainedLifecycleProvider.get();
      }

      /**
       * Follows the same pattern as the app-level SwitchingProvider, with a single binding for the
       * retained scope.
       */
      private static final class SwitchingProvider implements Provider {
         private final DaggerAppComponent.AppComponentImpl appComponentImpl;
         private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;
         private final int id;

         SwitchingProvider(DaggerAppComponent.AppComponentImpl appComponentImplParam, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImplParam, int idParam) {
            this.appComponentImpl = appComponentImplParam;
            this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
            this.id = idParam;
         }

         @Override
         public Object get() {
            // Only id 0 is wired. Any other id is a wiring error and throws AssertionError rather
            // than returning null.
            if (this.id == 0) {
               return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            } else {
               throw new AssertionError(this.id);
            }
         }
      }
   }

   /**
    * Root of the graph, one per Builder.build(). It owns the module objects and the app-scoped
    * providers that every child component reads.
    */
   private static final class AppComponentImpl extends IxrefenAppComponent {
      private final ApplicationContextModule appModule;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final ServiceModule serviceModule;
      private final StorageComponent storageComponent;
      private final AppComponent appComponent;
      /**
       * initialize() fills these raw Provider fields. Callers cast each get() result, so a
       * provider of the wrong type fails with ClassCastException at the call site, not here.
       */
      private Provider appPrefs;
      private Provider boxStore;
      private Provider box;
      private Provider downloadService;
      private Provider apiService;
      private Provider locationService;
      private Provider dvdApiService;
      private Provider otherBox;
      private Provider placeRepository;
      private Provider firebaseStore;
      private Provider speedThreshold;
      private Provider pagingState;
      private Provider dataStore;
      private Provider locationTracker;
      private Provider navigationViewModel;

      private AppComponentImpl(AppComponent appComponentParam, ApplicationContextModule appModuleParam, StorageComponent storageComponentParam, ServiceModule serviceModuleParam) {
         this.appComponentImpl = this;
         this.appComponent = appComponentParam;
         this.appModule = appModuleParam;
         this.storageComponent = storageComponentParam;
         this.serviceModule = serviceModuleParam;
         this.initialize(appComponentParam, appModuleParam, storageComponentParam, serviceModuleParam);
      }

      private void initialize(AppComponent appComponentParam, ApplicationContextModule appModuleParam, StorageComponent storageComponentParam, ServiceModule serviceModuleParam) {
         // Each id must match its case in SwitchingProvider.get(), and the ids are not in field
         // order: box uses 1 and boxStore uses 2. Every field is assigned before the constructor
         // returns, and SwitchingProvider reads sibling fields only inside get(). Cross-references
         // such as box to boxStore therefore resolve, provided no get() runs during initialize.
         this.appPrefs = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 0));
         this.boxStore = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 2));
         this.box = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 1));
         this.downloadService = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 3));
         this.apiService = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 4));
         this.locationService = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 5));
         this.dvdApiService = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 6));
         this.otherBox = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 8));
         this.placeRepository = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 7));
         this.firebaseStore = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 9));
         this.speedThreshold = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 11));
         this.pagingState = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 12));
         this.dataStore = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 13));
         this.locationTracker = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 14));
         // Assigned last. Its case 10 pulls in speedThreshold, pagingState, dataStore and
         // locationTracker, plus several unscoped objects.
         this.navigationViewModel = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.appComponentImpl, 10));
      }

      /**
       * Trace of the first box.get(): DoubleCheck runs case 1, which calls boxStore.get(). That
       * runs case 2 to open the store from the context, and provideBox then uses that store. Both
       * results are cached for later callers.
       */
      private App injectApp(App instance) {
         AppInjector.injectSettings(instance, (AppPrefs)this.appPrefs.get());
         AppInjector.injectBoxStore(instance, (a_2)this.box.get());
         return instance;
      }

      private NavigationViewModel injectNavigation(NavigationViewModel instance) {
         NavigationViewModelFieldInjector.injectFirebaseStore(instance, (FirebaseStore)this.firebaseStore.get());
         NavigationViewModelFieldInjector.injectPreferences(instance, (AppPrefs)this.appPrefs.get());
         NavigationViewModelFieldInjector.injectApiService(instance, (ApiService)this.apiService.get());
         return instance;
      }

      /**
       * A new VoiceSpeaker on each call. Its only caller is case 10, which runs once because
       * navigationViewModel is DoubleCheck-wrapped.
       */
      private VoiceSpeaker newRepository() {
         return new VoiceSpeaker(ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule), (AppPrefs)this.appPrefs.get(), (ApiService)this.apiService.get());
      }

      /**
       * Each call wraps the one shared DataStore in a new SettingsStore. NavigationViewModel and
       * every BackgroundService therefore hold different SettingsStore objects over the same
       * DataStore.
       */
      private SettingsStore newDownloadManager() {
         return new SettingsStore((DataStore)this.dataStore.get());
      }

      /**
       * Not cached: CacheDirProvider is asked again on every call, both from the routing
       * repository builders and from case 10.
       */
      private File provideCacheDir() {
         return CacheDirProvider.provideCacheDir(this.appComponent, ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule));
      }

      /**
       * A fresh RoutingRepository per call: one for the NavigationViewModel and one for each
       * SearchViewModel made through the view model component.
       */
      private RoutingRepository newMovieRepository() {
         return new RoutingRepository(this.provideCacheDir(), (ApiService)this.apiService.get(), (DvdApiService)this.dvdApiService.get(), (AppPrefs)this.appPrefs.get());
      }

      @Override
      public void configure(App app) {
         // Called from HiltApplicationBase.inject(). It sets prefs and box on the App, creating
         // both lazily if this is the first request for them.
         this.injectApp(app);
      }

      @Override
      public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
         // A new builder per service; every ServiceComponentImpl it builds shares this root's
         // singletons.
         return new DaggerAppComponent.ServiceComponentBuilder(this.appComponentImpl);
      }

      @Override
      public Set getDisableFragmentGetContextFix() {
         // An empty immutable set, so no entries are contributed to this Hilt flag.
         return ImmutableSet.of();
      }

      @Override
      public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
         // A new builder per call; each retained component made from it points back at this root.
         return new DaggerAppComponent.ActivityRetainedComponentBuilder(this.appComponentImpl);
      }

      /**
       * One Provider class serves every app-scoped binding by switching on id. The DoubleCheck
       * wrapper does the caching, not this class, so each get() here builds a new object.
       */
      private static final class SwitchingProvider implements Provider {
         private final DaggerAppComponent.AppComponentImpl impl;
         private final int id;

         SwitchingProvider(DaggerAppComponent.AppComponentImpl implParam, int idParam) {
            this.impl = implParam;
            this.id = idParam;
         }

         @Override
         public Object get() {
            switch(this.id) {
            case 0:
               // id 0, appPrefs, built from appComponent and the application context.
               return SessionStoreProvider.provideSessionStore(this.impl.appComponent, ApplicationContextModule_ProvideContextFactory.provideContext(this.impl.appModule));
            case 1:
               return BoxProvider.provideBox(this.impl.storageComponent, (BoxStore)this.impl.boxStore.get());
            case 2:
               // id 2 opens the BoxStore from the context. DoubleCheck caches it, so box and
               // otherBox share one store.
               return BoxStoreProvider.provideBoxStore(this.impl.storageComponent, ApplicationContextModule_ProvideContextFactory.provideContext(this.impl.appModule));
            case 3:
               return DownloadServiceProvider.provideDownloadService(this.impl.serviceModule);
            case 4:
               return ApiServiceProvider.provideApiService(this.impl.serviceModule);
            case 5:
               return LocationServiceProvider.provideLocationService(this.impl.appComponent, ApplicationContextModule_ProvideContextFactory.provideContext(this.impl.appModule));
            case 6:
               return DvdApiServiceProvider.provideDvdApiService(this.impl.serviceModule);
            case 7:
               // id 7 builds PlaceRepository directly on otherBox, which in turn opens boxStore if
               // it is not open yet.
               return new PlaceRepository((a_2)this.impl.otherBox.get());
            case 8:
               // id 8 is a second box from the same BoxStore; in this file only PlaceRepository
               // uses it.
               return OtherBoxProvider.provideOtherBox(this.impl.storageComponent, (BoxStore)this.impl.boxStore.get());
            case 9:
               return FirebaseStoreProvider.provideFirebaseStore(this.impl.serviceModule);
            case 10:
               // id 10 builds the single NavigationViewModel. It gets a new RoutingRepository,
               // VoiceSpeaker, BackgroundServiceConnection and SettingsStore, the shared
               // speedThreshold, pagingState and locationTracker, and a cache directory. Its
               // fields are injected after the module returns it.
               return this.impl.injectNavigation(NavigationViewModelModule.provideNavigationViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.impl.appModule), this.impl.newMovieRepository(), (Float)this.impl.speedThreshold.get(), (PagingState)this.impl.pagingState.get(), this.impl.newRepository(), new BackgroundServiceConnection(), this.impl.newDownloadManager(), (LocationTracker)this.impl.locationTracker.get(), this.impl.provideCacheDir()));
            case 11:
               // id 11: appComponent supplies the speed threshold from the context, and callers
               // cast it to Float where it is used.
               return this.impl.appComponent.provideSpeedThreshold(ApplicationContextModule_ProvideContextFactory.provideContext(this.impl.appModule));
            case 12:
               // id 12: pagingState comes from DvdDataSourceProvider with no context argument.
               return DvdDataSourceProvider.provideDvdDataSource(this.impl.appComponent);
            case 13:
               // id 13: the DataStore is built from the Application rather than the plain Context,
               // and all SettingsStore wrappers share this one.
               return LocalStoreProvider.provideLocalStore(this.impl.appComponent, ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.impl.appModule));
            case 14:
               // id 14: one LocationTracker per graph, constructed directly here.
               return new LocationTracker(ApplicationContextModule_ProvideContextFactory.provideContext(this.impl.appModule));
            default:
               // Reached only for an id not listed above.
               throw new AssertionError(this.id);
            }
         }
      }
   }

   /**
    * fragment() must be called before build(); the builder only gathers the fragment and the three
    * parent references.
    */
   private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
      private final DaggerAppComponent.ActivityComponentImpl activityComponentImpl;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;
      private Fragment fragment;

      private FragmentComponentBuilder(DaggerAppComponent.AppComponentImpl appComponentImplParam, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImplParam, DaggerAppComponent.ActivityComponentImpl activityComponentImplParam) {
         this.appComponentImpl = appComponentImplParam;
         this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
         this.activityComponentImpl = activityComponentImplParam;
      }

      @Override
      public FragmentComponentBase build() {
         // Throws IllegalStateException when fragment() was never called.
         Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
         return new FragmentComponentImpl(this.appComponentImpl, this.activityRetainedComponentImpl, this.activityComponentImpl, this.fragment);
      }

      @Override
      public DaggerAppComponent.FragmentComponentBuilder fragment(Fragment fragmentParam) {
         this.fragment = Preconditions.checkNotNull(fragmentParam);
         return this;
      }
   }

   /**
    * Per-fragment component. Every value comes from appComponentImpl or is built here, and the
    * view model factory is taken from the activity.
    */
   private static final class FragmentComponentImpl extends FragmentComponentBase {
      private final DaggerAppComponent.ActivityComponentImpl activityComponentImpl;
      private final DaggerAppComponent.FragmentComponentImpl fragmentComponentImpl;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private FragmentComponentImpl(DaggerAppComponent.AppComponentImpl appComponentImplParam, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImplParam, DaggerAppComponent.ActivityComponentImpl activityComponentImplParam, Fragment fragmentParam) {
         this.fragmentComponentImpl = this;
         this.appComponentImpl = appComponentImplParam;
         this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
         this.activityComponentImpl = activityComponentImplParam;
      }

      private SearchFragment injectSearchFragment(SearchFragment instance) {
         // SearchFragment is filled through RouteFragmentFieldInjector, not
         // SearchFragmentFieldInjector.
         RouteFragmentFieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         return instance;
      }

      private SearchFragment2 injectSearchFragment2(SearchFragment2 instance) {
         // A new navigation PlaceAdapter per fragment, but the PlaceRepository is the app-wide
         // instance that MainActivity and every SearchViewModel2 also hold.
         SearchFragmentFieldInjector.injectSearchService(instance, new PlaceAdapter());
         SearchFragmentFieldInjector.injectSearchRepository(instance, (PlaceRepository)this.appComponentImpl.placeRepository.get());
         SearchFragmentFieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         return instance;
      }

      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
         SettingsFragmentFieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         return instance;
      }

      private SettingsFragment3 injectSettingsFragment3(SettingsFragment3 instance) {
         // The same app-wide NavigationViewModel that NavigationActivity receives, so state
         // changed through it here is visible there.
         SettingsFragment3FieldInjector.injectNavigationViewModel(instance, (NavigationViewModel)this.appComponentImpl.navigationViewModel.get());
         SettingsFragment3FieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         return instance;
      }

      private SettingsFragment2 injectSettingsFragment2(SettingsFragment2 instance) {
         SettingsFragment2FieldInjector.injectNavigationViewModel(instance, (NavigationViewModel)this.appComponentImpl.navigationViewModel.get());
         SettingsFragment2FieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         return instance;
      }

      private VoiceSettingsFragment injectVoiceSettingsFragment(VoiceSettingsFragment instance) {
         VoiceSettingsFragmentFieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         return instance;
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
         // Delegates so that view models requested by a fragment use the same class set and
         // retained component as its activity.
         return this.activityComponentImpl.getHiltInternalFactoryFactory();
      }

      @Override
      public void inject(SearchDetailFragment fragment) {
      }

      @Override
      public void inject(SearchFragment2 fragment) {
         this.injectSearchFragment2(fragment);
      }

      @Override
      public void inject(TermsFragment fragment) {
      }

      @Override
      public void inject(VoiceSearchFragment fragment) {
      }

      @Override
      public void inject(SettingsFragment2 fragment) {
         this.injectSettingsFragment2(fragment);
      }

      @Override
      public void inject(SettingsFragment3 fragment) {
         this.injectSettingsFragment3(fragment);
      }

      @Override
      public void inject(SearchFragment fragment) {
         this.injectSearchFragment(fragment);
      }

      @Override
      public void inject(SettingsFragment fragment) {
         this.injectSettingsFragment(fragment);
      }

      @Override
      public void inject(VoiceSettingsFragment fragment) {
         this.injectVoiceSettingsFragment(fragment);
      }
   }

   /**
    * service() must receive a non-null Service before build().
    */
   private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
      private Service service;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;

      private ServiceComponentBuilder(DaggerAppComponent.AppComponentImpl appComponentImplParam) {
         this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public DaggerAppComponent.ServiceComponentBuilder service(Service serviceParam) {
         this.service = Preconditions.checkNotNull(serviceParam);
         return this;
      }

      @Override
      public ServiceComponentBase build() {
         Preconditions.checkBuilderRequirement(this.service, Service.class);
         // Each build() yields a new component over the same appComponentImpl.
         return new DaggerAppComponent.ServiceComponentImpl(this.appComponentImpl, this.service);
      }
   }

   /**
    * Per-service component with no objects of its own scope; it reads shared values from
    * appComponentImpl.
    */
   private static final class ServiceComponentImpl extends ServiceComponentBase {
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ServiceComponentImpl serviceComponentImpl;

      private ServiceComponentImpl(DaggerAppComponent.AppComponentImpl appComponentImplParam, Service serviceParam) {
         this.serviceComponentImpl = this;
         this.appComponentImpl = appComponentImplParam;
      }

      /**
       * BackgroundService shares pagingState and locationTracker with the NavigationViewModel,
       * since both are app-scoped, but receives its own SettingsStore over the common DataStore.
       */
      private BackgroundService injectBackgroundService(BackgroundService instance) {
         BackgroundServiceFieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         BackgroundServiceFieldInjector.injectSettingsStore(instance, this.appComponentImpl.newDownloadManager());
         BackgroundServiceFieldInjector.injectPagingState(instance, (PagingState)this.appComponentImpl.pagingState.get());
         BackgroundServiceFieldInjector.injectLocationTracker(instance, (LocationTracker)this.appComponentImpl.locationTracker.get());
         return instance;
      }

      @Override
      public void inject(BackgroundService service) {
         this.injectBackgroundService(service);
      }
   }

   /**
    * Both savedStateHandle() and viewModelLifecycle() must be called before build(), and both
    * setters reject null.
    */
   private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;
      private androidx.lifecycle.SavedStateHandle savedStateHandle;
      private ViewModelLifecycle viewModelLifecycle;

      private ViewModelComponentBuilder(DaggerAppComponent.AppComponentImpl appComponentImplParam, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImplParam) {
         this.appComponentImpl = appComponentImplParam;
         this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
      }

      @Override
      public ComponentBase build() {
         // Fails with IllegalStateException if either input was not set.
         Preconditions.checkBuilderRequirement(this.savedStateHandle, androidx.lifecycle.SavedStateHandle.class);
         Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
         return new DaggerAppComponent.ViewModelComponentImpl(this.appComponentImpl, this.activityRetainedComponentImpl, this.savedStateHandle, this.viewModelLifecycle);
      }

      @Override
      public DaggerAppComponent.ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
         this.savedStateHandle = Preconditions.checkNotNull(handle);
         return this;
      }

      @Override
      public DaggerAppComponent.ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
         this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
         return this;
      }
   }

   /**
    * Created per view model request. It exposes the provider map that Hilt uses to construct
    * SearchViewModel.
    */
   private static final class ViewModelComponentImpl extends ComponentBase {
      private final DaggerAppComponent.ViewModelComponentImpl viewModelComponentImpl;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;
      private Provider searchViewModelProvider;

      private ViewModelComponentImpl(DaggerAppComponent.AppComponentImpl appComponentImplParam, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImplParam, androidx.lifecycle.SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
         this.viewModelComponentImpl = this;
         this.appComponentImpl = appComponentImplParam;
         this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
         this.initialize(savedStateHandleParam, viewModelLifecycleParam);
      }

      private void initialize(androidx.lifecycle.SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
         // Not wrapped in DoubleCheck, so each get() builds a new SearchViewModel instead of
         // reusing one.
         this.searchViewModelProvider = new DaggerAppComponent.ViewModelComponentImpl.SwitchingProvider(this.appComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 0);
      }

      private SearchViewModel injectSearchViewModel(SearchViewModel instance) {
         SearchViewModelFieldInjector.injectPreferences(instance, (AppPrefs)this.appComponentImpl.appPrefs.get());
         SearchViewModelFieldInjector.injectFirebaseStore(instance, (FirebaseStore)this.appComponentImpl.firebaseStore.get());
         // A fresh SearchRepository per SearchViewModel, built by this component's own
         // searchRepository().
         SearchViewModelFieldInjector.injectRepository(instance, this.searchRepository());
         SearchViewModelFieldInjector.injectApiService(instance, (ApiService)this.appComponentImpl.apiService.get());
         SearchViewModelFieldInjector.injectDvdApiService(instance, (DvdApiService)this.appComponentImpl.dvdApiService.get());
         return instance;
      }

      /**
       * Built the same way as ActivityComponentImpl.searchRepository.
       */
      private SearchRepository searchRepository() {
         return new SearchRepository(null, ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponentImpl.appModule), (ApiService)this.appComponentImpl.apiService.get(), (DvdApiService)this.appComponentImpl.dvdApiService.get(), (AppPrefs)this.appComponentImpl.appPrefs.get(), (a_2)this.appComponentImpl.box.get());
      }

      @Override
      public Map getHiltViewModelMap() {
         // The key is a fixed class-name string. If SearchViewModel is renamed or moved, a lookup
         // by its class name no longer finds this provider.
         return ImmutableMap.of("io.ixrefen.app.ui.navigation.SearchViewModel", this.searchViewModelProvider);
      }

      private static final class SwitchingProvider implements Provider {
         private final DaggerAppComponent.AppComponentImpl appComponentImpl;
         private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;
         private final DaggerAppComponent.ViewModelComponentImpl viewModelComponentImpl;
         private final int id;

         SwitchingProvider(DaggerAppComponent.AppComponentImpl appComponentImplParam, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImplParam, DaggerAppComponent.ViewModelComponentImpl viewModelComponentImplParam, int idParam) {
            this.appComponentImpl = appComponentImplParam;
            this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
            this.viewModelComponentImpl = viewModelComponentImplParam;
            this.id = idParam;
         }

         @Override
         public Object get() {
            if (this.id == 0) {
               // The module supplies the constructor arguments: the Application, a new
               // RoutingRepository and the shared PlaceRepository. Fields follow through
               // injectSearchViewModel.
               return this.viewModelComponentImpl.injectSearchViewModel(SearchViewModelModule.provideSearchViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponentImpl.appModule), this.appComponentImpl.newMovieRepository(), (PlaceRepository)this.appComponentImpl.placeRepository.get()));
            } else {
               throw new AssertionError(this.id);
            }
         }
      }
   }
}
