/*
 * Wires a parent component's inputs, a ComponentConfig and a RequestContext into a graph of
 * factories. Long-lived nodes are kept as public Supplier fields wrapped by
 * CachingSupplier.memoize, and the rest stay as locals passed straight into the factories that
 * need them. Two sets gather inputs: a small pipeline set feeding mediaProvider, and a 35-entry
 * signal set that reaches rootComponent through SignalRegistry and RootFactory. The fields are
 * final and read through this., so each must be assigned before any later factory reads it; moving
 * a line up could hand a factory a null field. Callers reach the two entry points through
 * getMainComponent and getRootComponent.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BaseModule;
import app.base.EventModule;
import app.component.ComponentBase;
import app.component.ComponentConfig;
import app.component.ComponentWrapper;
import app.component.CompositeFactory;
import app.component.ContextFactory;
import app.component.HandlerFactory;
import app.component.LogFactory;
import app.component.RequestAssembler;
import app.component.SignalSourceFactory;
import app.executor.ExecutorModule;
import app.handler.HandlerModule;
import app.request.RequestModule;
import app.runtime.RuntimeModule;
import app.time.ClockModule;

public final class AppComponents extends ComponentBase {
   /**
    * Each field holds the wrapper returned by CachingSupplier.memoize; other code reads the value
    * with get() and casts it, as the two getters below do.
    */
   public final Supplier signalProvider;
   public final Supplier clock;
   public final Supplier signalProcessor;
   public final Supplier rendererFactory;
   public final Supplier rendererRegistry;
   public final Supplier rendererPool;
   public final Supplier executorProvider;
   public final Supplier contextProvider;
   public final Supplier eventBridge;
   public final Supplier dispatcher;
   public final Supplier handlerProvider;
   public final Supplier scheduler;
   public final Supplier fetcher;
   public final Supplier loaderProvider;
   public final Supplier requestFactory;
   public final Supplier responseProcessor;
   public final Supplier mediaProvider;
   public final Supplier storageProvider;
   public final Supplier cacheProvider;
   public final Supplier tokenProvider;
   public final Supplier sessionProvider;
   public final Supplier sessionManager;
   public final Supplier timerProvider;
   public final Supplier logProvider;
   public final Supplier settingsProvider;
   public final Supplier eventQueue;
   public final Supplier mainComponent;
   public final Supplier rootComponent;

   /**
    * d supplies the shared inputs such as contextSupplier, handlerSupplier and sharedExecutor.
    * requestContext is wrapped once in contextSource for most uses, but it is also handed raw to
    * storageProvider and RequestParamsSource.
    */
   public AppComponents(ParentComponent d, ComponentConfig config, RequestContext requestContext) {
      // deviceInfo is created up front because signalProcessor and, much later, RootFactory take
      // this same instance.
      DeviceInfoSource deviceInfo = new DeviceInfoSource(d.contextSupplier);
      this.signalProvider = CachingSupplier.memoize(new SignalSourceFactory(0, config));
      this.clock = CachingSupplier.memoize(ClockModule.CLOCK);
      // This factory needs signalProvider and clock already assigned, which is why those two
      // fields come first.
      this.signalProcessor = CachingSupplier.memoize(new ProcessorFactory(d.contextSupplier, deviceInfo, d.handlerSupplier, this.signalProvider, this.clock, 0));
      this.rendererFactory = CachingSupplier.memoize(RendererDefaults.FACTORY);
      this.rendererRegistry = CachingSupplier.memoize(ExecutorModule.REGISTRY_PROVIDER);
      int mapSize = ProviderMap.initialSize;
      // The two put calls fill this builder, mapping SIGNALS to rendererFactory and RENDERER to
      // rendererRegistry; RendererSelector then receives the built map together with
      // signalProcessor.
      ProviderMapBuilder mapBuilder = new ProviderMapBuilder(2);
      mapBuilder.put(PipelineStage.SIGNALS, this.rendererFactory);
      mapBuilder.put(PipelineStage.RENDERER, this.rendererRegistry);
      ProviderMap rendererMap = mapBuilder.build();
      RendererSelector rendererSelector = new RendererSelector(this.signalProcessor, rendererMap);
      // This one ExecutorSource instance is handed to most later factories; d.sharedExecutor is a
      // second executor used alongside it.
      ExecutorSource executor = ExecutorModule.EXECUTOR;
      this.rendererPool = CachingSupplier.memoize(new RendererPoolFactory(executor, rendererSelector, 2));
      RequestContextSource contextSource = new RequestContextSource(requestContext);
      this.executorProvider = CachingSupplier.memoize(ExecutorDefaults.PROVIDER);
      this.contextProvider = CachingSupplier.memoize(new ContextFactory(0, config));
      // eventBridge reads executorProvider and contextProvider, so both are assigned just above
      // it; the same eventBridge later reaches the dispatcher and SignalCollector.
      this.eventBridge = CachingSupplier.memoize(new ProcessorFactory(d.eventInput, d.clockSource, contextSource, this.executorProvider, this.contextProvider, 1));
      int setCapacity = ProviderSet.initialCapacity;
      // The dispatcher set holds two providers, BaseModule.DEFAULT_PROVIDER and then
      // EventModule.INSTANCE, with an empty collection list.
      List dispatcherProviders = new ArrayList<>(2);
      List dispatcherCollections = Collections.emptyList();
      dispatcherProviders.add(BaseModule.DEFAULT_PROVIDER);
      dispatcherProviders.add(EventModule.INSTANCE);
      ProviderSet dispatcherSet = new ProviderSet(dispatcherProviders, dispatcherCollections);
      // d.dispatcherInput goes to the dispatcher here and later also to sessionProvider,
      // sessionManager and userSignals.
      this.dispatcher = CachingSupplier.memoize(new DispatcherFactory(this.eventBridge, dispatcherSet, d.dispatcherInput, 1));
      List handlerProviders = new ArrayList<>(1);
      List handlerCollections = Collections.emptyList();
      handlerProviders.add(HandlerModule.DEFAULT);
      ProviderSet handlerSet = new ProviderSet(handlerProviders, handlerCollections);
      // handlerProvider must exist before scheduler, which takes it together with the one-entry
      // handlerSet; fetcher then combines dispatcher and scheduler.
      this.handlerProvider = CachingSupplier.memoize(new HandlerFactory(1, this.clock));
      this.scheduler = CachingSupplier.memoize(new SchedulerFactory(handlerSet, this.handlerProvider, 5));
      this.fetcher = CachingSupplier.memoize(new FetcherFactory(this.dispatcher, this.scheduler, 1));
      this.loaderProvider = CachingSupplier.memoize(new LoaderFactory(d.loaderInput, d.configValue, 1));
      LoaderWrapper loaderWrapper = new LoaderWrapper(this.loaderProvider);
      this.requestFactory = CachingSupplier.memoize(RequestModule.FACTORY);
      // Request info is built in layers. RequestInfoSource reads the context, d.requestInfoInput
      // decorates it and d.runtimeInfoSupplier assembles it. RequestPipeline then pairs it with
      // requestFactory before responseProcessor receives it.
      RequestInfoSource requestInfo = new RequestInfoSource(d.contextSupplier);
      RequestInfoDecorator requestInfoDecorator = new RequestInfoDecorator(requestInfo, d.requestInfoInput);
      RequestInfoAssembler requestInfoAssembler = new RequestInfoAssembler(requestInfoDecorator, d.runtimeInfoSupplier);
      RequestPipeline requestPipeline = new RequestPipeline(this.requestFactory, requestInfoAssembler);
      this.responseProcessor = CachingSupplier.memoize(new ResponseFactory(requestPipeline, executor, 2));
      // Only the order within each list counts, not how the add calls interleave: providers end up
      // as fetcher then responseProcessor, and collections as rendererPool then loaderWrapper.
      List pipelineProviders = new ArrayList<>(2);
      List pipelineCollections = new ArrayList<>(2);
      pipelineCollections.add(this.rendererPool);
      pipelineProviders.add(this.fetcher);
      pipelineCollections.add(loaderWrapper);
      pipelineProviders.add(this.responseProcessor);
      ProviderSet pipelineSet = new ProviderSet(pipelineProviders, pipelineCollections);
      PipelineCollector pipelineCollector = new PipelineCollector(pipelineSet);
      // mediaProvider takes the pipeline through PipelineCollector; tokenProvider, RootFactory and
      // rootComponent read it later.
      this.mediaProvider = CachingSupplier.memoize(new MediaFactory(executor, d.sharedExecutor, pipelineCollector, 3));
      ViewInfoSource viewInfo = new ViewInfoSource(d.contextSupplier);
      DeviceInfoFactory deviceInfoFactory = new DeviceInfoFactory(d.deviceSupplier);
      // viewSignalFactory receives its own DeviceInfoFactory over d.deviceSupplier, separate from
      // the deviceInfo created at the start.
      ViewSignalFactory viewSignalFactory = new ViewSignalFactory(d.contextSupplier, executor, ExecutorModule.SCHEDULED_EXECUTOR, d.locationSupplier, deviceInfoFactory, d.viewSignalInput, RuntimeModule.TIMER, d.settingsInput, 0);
      ViewSignalAggregator viewSignals = new ViewSignalAggregator(d.sharedExecutor, viewInfo, viewSignalFactory);
      // componentWrapper around the view signals is held until the last field, where it joins
      // rootComponent.
      ComponentWrapper componentWrapper = new ComponentWrapper(viewSignals);
      // storageProvider reuses the LoaderFactory class with two arguments instead of three.
      // storageReader reads through it and is shared by cacheProvider, cacheSignals and
      // RootFactory.
      this.storageProvider = CachingSupplier.memoize(new LoaderFactory(requestContext, d.contextSupplier));
      StorageReader storageReader = new StorageReader(this.storageProvider);
      this.cacheProvider = CachingSupplier.memoize(new CacheFactory(this.storageProvider, storageReader, 2));
      this.tokenProvider = CachingSupplier.memoize(new TokenFactory(this.mediaProvider, this.storageProvider, 2));
      ExecutorTaskFactory executorTask = new ExecutorTaskFactory(3, executor);
      // taskTokens is the only entry added to the signal set through addCollection rather than
      // add.
      TokenFactory taskTokens = new TokenFactory(executorTask, d.sharedExecutor, 3);
      // sessionManager needs sessionProvider, and SessionStateSource needs sessionManager, so
      // these stay in this order. SignalCollector then takes both the state and the manager.
      this.sessionProvider = CachingSupplier.memoize(new SessionFactory(d.dispatcherInput, d.clockSource, contextSource));
      this.sessionManager = CachingSupplier.memoize(new SessionManagerFactory(d.dispatcherInput, this.sessionProvider, 1));
      SessionStateSource sessionState = new SessionStateSource(this.sessionManager);
      this.timerProvider = CachingSupplier.memoize(new TimerFactory(d.contextSupplier, d.clockSource, 3));
      SignalCollector signalCollector = new SignalCollector(sessionState, d.collectorInput, this.sessionManager, this.timerProvider, contextSource, this.eventBridge);
      SignalTaskFactory taskSignals = new SignalTaskFactory(d.taskSignalSource, contextSource, d.contextSupplier, d.deviceStateInput, 1);
      UserSignalFactory userSignals = new UserSignalFactory(d.dispatcherInput, contextSource, 1);
      this.logProvider = CachingSupplier.memoize(new LogFactory(0, config));
      ContextSignalFactory logSignals = new ContextSignalFactory(d.contextSupplier, this.logProvider, 0);
      QueueSignalFactory queueSignals = new QueueSignalFactory(d.queueInput, d.queueSignalInput, d.queueSignalExtra);
      ExecutorSignalFactory storageSignals = new ExecutorSignalFactory(this.storageProvider, executor, 3);
      LogSignalFactory logSignalFactory = new LogSignalFactory(this.logProvider, 2);
      RequestParamsSource requestParams = new RequestParamsSource(requestContext);
      SchedulerFactory paramsScheduler = new SchedulerFactory(executor, requestParams, 6);
      CacheFactory contextCache = new CacheFactory(d.contextSupplier, executor, 3);
      CacheSignalFactory cacheSignals = new CacheSignalFactory(storageReader, this.cacheProvider, 2);
      // Two separate null-valued constants are built, one for constantSignals and one for
      // constantAdapter.
      ConstantSupplier emptyValue = ConstantSupplier.forValue(null);
      ConstantSignalFactory constantSignals = new ConstantSignalFactory(emptyValue, 1);
      TimeSignalFactory timeSignals = new TimeSignalFactory(contextSource, d.handlerSupplier, d.clockSource);
      ClockSignalFactory clockSignals = new ClockSignalFactory(executor, d.contextSupplier, 2);
      this.settingsProvider = CachingSupplier.memoize(new SettingsFactory(d.settingsSource, d.contextSupplier, executor, 1));
      SettingsSignalFactory settingsSignals = new SettingsSignalFactory(this.settingsProvider, 1);
      ContextSignalFactory handlerSignals = new ContextSignalFactory(d.contextSupplier, d.handlerSupplier, 1);
      RuntimeSignalFactory runtimeSignals = new RuntimeSignalFactory(executor, d.contextSupplier, 1);
      SignalAdapterFactory executorAdapter = new SignalAdapterFactory(4, executor);
      CompositeFactory compositeSignals = new CompositeFactory(d.compositeInput, executor, d.contextSupplier, 1);
      ExecutorBoundFactory executorBound = new ExecutorBoundFactory(executor, 3);
      SessionManagerFactory sessionSignals = new SessionManagerFactory(executor, d.sessionInput, 4);
      ExecutorSignalFactory deviceStateSignals = new ExecutorSignalFactory(executor, d.deviceStateInput, 2);
      // TypedSupplier kind 2 casts d.queueInput to a Supplier and wraps what its get() returns in
      // a ProcessorStateHolder, building a new holder on each call.
      this.eventQueue = CachingSupplier.memoize(new TypedSupplier(2, d.queueInput));
      // requestAssembler reads eventQueue, so that field must be assigned above this line.
      RequestAssembler requestAssembler = new RequestAssembler(executor, d.sharedExecutor, this.contextProvider, d.assemblerInput, this.storageProvider, contextSource, this.eventQueue, d.queueInput, d.assemblerExtra, 1);
      ExecutorSignalFactory contextSignals = new ExecutorSignalFactory(executor, d.contextSupplier, 4);
      ConstantSupplier emptyAdapterValue = ConstantSupplier.forValue(null);
      SignalAdapterFactory constantAdapter = new SignalAdapterFactory(3, emptyAdapterValue);
      ClockSignalFactory executorClock = new ClockSignalFactory(this.clock, this.executorProvider, 3);
      SignalTaskFactory requestTasks = new SignalTaskFactory(executor, d.taskInput, contextSource, this.contextProvider, 2);
      TimerFactory timerSignals = new TimerFactory(executor, d.timerInput, 2);
      RequestSignalFactory requestSignals = new RequestSignalFactory(d.sharedExecutor, this.contextProvider, this.storageProvider, contextSource, d.configValue);
      ResponseFactory contextResponses = new ResponseFactory(executor, contextSource, 3);
      DeviceStateFactory deviceState = new DeviceStateFactory(d.contextSupplier, d.deviceStateInput, d.sharedExecutor, executor, 1);
      DispatcherFactory extraDispatcher = new DispatcherFactory(executor, contextSource, d.dispatcherExtra, 2);
      ContextStateFactory contextState = new ContextStateFactory(d.contextSupplier, 2);
      AppInfoSignalFactory appInfoSignals = new AppInfoSignalFactory(d.contextSupplier, contextSource, d.handlerSupplier);
      // The arguments match what follows: 35 add calls and one addCollection call.
      ProviderSetBuilder signalSetBuilder = new ProviderSetBuilder(35, 1);
      signalSetBuilder.addCollection(taskTokens);
      signalSetBuilder.add(signalCollector);
      signalSetBuilder.add(taskSignals);
      signalSetBuilder.add(userSignals);
      signalSetBuilder.add(logSignals);
      signalSetBuilder.add(queueSignals);
      signalSetBuilder.add(storageSignals);
      signalSetBuilder.add(logSignalFactory);
      signalSetBuilder.add(paramsScheduler);
      signalSetBuilder.add(contextCache);
      signalSetBuilder.add(cacheSignals);
      signalSetBuilder.add(constantSignals);
      signalSetBuilder.add(timeSignals);
      signalSetBuilder.add(clockSignals);
      signalSetBuilder.add(settingsSignals);
      signalSetBuilder.add(handlerSignals);
      // Two entries come straight from the parent, d.taskSignalSource here and d.extraSignalSource
      // below; d.taskSignalSource also feeds taskSignals above.
      signalSetBuilder.add(d.taskSignalSource);
      signalSetBuilder.add(runtimeSignals);
      signalSetBuilder.add(d.extraSignalSource);
      signalSetBuilder.add(executorAdapter);
      signalSetBuilder.add(compositeSignals);
      signalSetBuilder.add(executorBound);
      signalSetBuilder.add(sessionSignals);
      signalSetBuilder.add(deviceStateSignals);
      signalSetBuilder.add(requestAssembler);
      signalSetBuilder.add(contextSignals);
      signalSetBuilder.add(constantAdapter);
      signalSetBuilder.add(executorClock);
      signalSetBuilder.add(requestTasks);
      signalSetBuilder.add(timerSignals);
      signalSetBuilder.add(requestSignals);
      signalSetBuilder.add(contextResponses);
      signalSetBuilder.add(deviceState);
      signalSetBuilder.add(extraDispatcher);
      signalSetBuilder.add(contextState);
      signalSetBuilder.add(appInfoSignals);
      ProviderSet signalSet = signalSetBuilder.build();
      // mainComponent is assigned before SignalRegistry because the registry takes it.
      this.mainComponent = CachingSupplier.memoize(new MainComponentFactory(d.settingsInput, 2));
      // SignalRegistry binds the 35-entry signal set to the context, mainComponent and
      // d.registryInput.
      SignalRegistry signalRegistry = new SignalRegistry(d.contextSupplier, signalSet, this.mainComponent, d.registryInput);
      // rootFactory gathers the media, storage reader, device info, cache, token, runtime info,
      // clock and signal registry built above.
      RootFactory rootFactory = new RootFactory(this.mediaProvider, d.handlerSupplier, storageReader, deviceInfo, this.cacheProvider, this.tokenProvider, d.runtimeInfoSupplier, this.clock, signalRegistry, contextSource);
      // rootComponent is the last field assigned, so every provider it reaches already exists when
      // it is built.
      this.rootComponent = CachingSupplier.memoize(new CompositeFactory(this.mediaProvider, componentWrapper, rootFactory, 0));
   }

   @Override
   public final CollectorHandle getMainComponent() {
      // Casts whatever the factory produced; a value of another type fails here with
      // ClassCastException.
      return (CollectorHandle)this.mainComponent.get();
   }

   @Override
   public final AsyncResult getRootComponent() {
      // Returns the root value through the same get-and-cast, with the same failure on a type
      // mismatch.
      return (AsyncResult)this.rootComponent.get();
   }
}
