/*
 * Builds a fixed object graph once, in its constructor, from the supplied module and inputs, and
 * stores each object in a public final field. Six overridden methods then hand selected objects
 * out. Construction runs top to bottom, so every constructor call can only receive values created
 * above it. Fields such as e, y, x, t, G, U and f are passed into many later constructors and are
 * shared by every object built from them. Groups of values are collected into keyed maps (tc2 and
 * vc2 builders) or paired lists (xc2 and y50) before being passed on as single arguments. The
 * accessors build nothing except a(), which creates a new e90 on each call.
 */
package k3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dependency graph for an ad request scope: builds the providers it needs once and
 * exposes the resulting objects through the overridden accessors.
 */
public final class g90 extends uc0 {
    /**
     * d refers to this graph itself. Field initializers run before the constructor body, so d is
     * already set when the body passes it to sc2.a further down.
     */
    public final g90 d = this;
    /**
     * c keeps the module passed to the constructor, and a() hands this same module to every e90 it
     * creates.
     */
    public final d90 c;
    /**
     * a is read by h(), which returns its b field.
     */
    public final jh0 a;
    /**
     * b_4 exists for c(), which returns its o field; the constructor uses the environment argument
     * directly instead.
     */
    public final bk0 b_4;
    public final oh0 e;
    public final ad2 f;
    public final ad2 g;
    public final ad2 h;
    public final sw0 i;
    public final gw0 j;
    public final ad2 k_2;
    public final ad2 l;
    public final ad2 m;
    public final ad2 n;
    public final ad2 o;
    public final ad2 p;
    public final ad2 q;
    public final ad2 r;
    public final ad2 s;
    public final ad2 t;
    public final ad2 u;
    public final tz0 v;
    public final ad2 w;
    public final ad2 x;
    public final ad2 y;
    public final ad2 z;
    public final wa0 A;
    public final ad2 B;
    public final ad2 C;
    public final ad2 D;
    public final k80 E;
    public final sc2 F;
    public final ad2 G;
    public final ad2 H;
    public final ad2 I;
    public final ad2 J;
    public final ad2 K;
    public final xt0 L;
    public final ea0 M;
    public final ad2 N;
    public final ys0 O;
    public final fw0 P;
    public final ad2 Q;
    public final ad2 R;
    public final hg0 S;
    public final ad2 T;
    public final ad2 U;
    public final mh0 V;
    public final f81 W;
    public final v21 X;
    public final us0 Y;
    public final z91 Z;
    public final q71 a0;
    public final kg0 b0;
    public final zg0 c0;
    public final z00 d0;
    public final kf0 e0;
    public final lf0 f0_3;
    public final fl0 g0;
    public final u71 h0;
    public final i80 i0;
    public final ad2 j0;
    public final ws0 k0;
    public final z91 l0;
    public final rr0 m0;
    public final pe0 n0;
    public final q2.j_2 o0;
    public final eb0 p0;
    public final ma0 q0;
    public final kg0 r0;
    public final ad2 s0;
    public final q2.d_2 t0;
    public final kg0 u0;
    public final pe0 v0;
    public final fh0 w0;
    public final ad2 x0;
    public final ad2 y0;
    public final ad2 z0;
    public final ad2 A0;
    public final ad2 B0;
    public final wc0 C0;
    public final ad2 D0;
    public final ad2 E0;
    public final ad2 F0;
    public final c41 G0;
    public final ad2 H0;
    public final ad2 I0;
    public final sc2 J0;
    public final iz0 K0;
    public final mx0 L0;
    public final wc2 M0;
    public final ad2 N0;
    public final ad2 O0;
    public final ad2 P0;
    public final ad2 Q0;
    public final ad2 R0;
    public final ex0 S0;
    public final ad2 T0;
    public final bh0 U0;
    public final ab0 V0;
    public final k80 W0;
    public final wt0 X0;
    public final g80 Y0;
    public final lh0 Z0;
    public final wf0 a1;
    public final ad2 b1;
    public final rd0 c1;
    public final c80 d1;
    public final m80 e1;
    public final j80 f1;
    public final ad2 g1;
    public final z91 h1;
    public final da0 i1;
    public final ue0 j1;
    public final gk0 k1;
    public final ad2 l1;
    public final ad2 m1;
    public final ad2 n1;
    public final q2.j_2 o1;
    public final dk0 p1;
    public final q2.v_2 q1;
    public final ad2 r1;
    public final ad2 s1;
    public final cb0 t1;
    public final jk0 u1;
    public final fa0 v1;
    public final ad2 w1;
    public final la0 x1;
    public final kl0 y1;

    /**
     * Every field is final, so each is assigned exactly once in this body. The order of statements
     * decides what each constructor receives: a value must be assigned above the line that passes
     * it on. Moving a line above its inputs breaks compilation for fields and leaves locals
     * unresolved.
     */
    public g90(
            final d90 appModule,
            final b2.p_2 platform,
            final v3_2 sdkConfig,
            final b4.a_2 networkProvider,
            final j3.b_2 adSettingsSource,
            final bk0 environment,
            final jh0 appConfig,
            final y0.v_2 viewFactory,
            final ye1 clockSource,
            final ee1 timerSource) {
        this.c = appModule;
        this.a = appConfig;
        this.b_4 = environment;
        // e wraps appConfig and comes first because h and dozens of later constructors take it.
        this.e = new oh0(appConfig);

        final ad2 potential = appModule.A;
        // f is read again by i, timingAdapter, D0, G0, trackerAdapter and orchestrator2. e() also
        // casts f's d() result to lj1, so f is shared across all of these.
        f = qc2.b(new nb0(potential, 1));
        g = qc2.b(v3_2.k);

        final ad2 settings = appModule.u;
        final q80 appState = appModule.Z;
        final vc0 bannerView = v3_2.h_4;
        this.h = qc2.b(new ts0(settings, appState, this.e, g, bannerView, 1));

        final sc2 cache = appModule.M;
        final d80 networkStats = appModule.g;
        final o80 requestBuilder = appModule.h;
        final bt0 serializer = b3.x_2.l;
        // i is stored without qc2.b and is read only once, as the first argument of T0.
        this.i = new sw0(cache, networkStats, requestBuilder, this.e, bannerView, f, this.h);

        // j is kept as a field because two consumers take it: l below and w0 much later.
        j = new gw0(networkStats);
        k_2 = qc2.b(b2.p_2.j);

        final d80 stream = appModule.g;
        final o80 queue = appModule.h;
        final be decoder = et.g;
        this.l = qc2.b(new ts0(stream, j, queue, decoder, k_2, 0));

        this.m = qc2.b(vr.i);
        this.n = qc2.b(b3.x_2.i);

        final int mapDefault = uc2.b;
        // The builder is created for two entries and receives exactly two c calls, keyed by the
        // ni1 constants SIGNALS and RENDERER. e() then produces the uc2 that container pairs with
        // l.
        final tc2 signalsBuilder = new tc2(2);
        signalsBuilder.c(ni1.SIGNALS, this.m);
        signalsBuilder.c(ni1.RENDERER, this.n);
        final uc2 signalsCompo = signalsBuilder.e();

        final ft0 container = new ft0(this.l, signalsCompo);
        this.o = qc2.b(new dg0(serializer, container, 2));

        final int setDefault = xc2.c;
        // encodings pairs a two-element list with an empty list. The constants keep the order in
        // which they are added: b.d_2.j first, then b.e_2.i.
        final List encodingList = new ArrayList<>(2);
        final List emptyEncodings = Collections.emptyList();
        encodingList.add(b.d_2.j);
        encodingList.add(b.e_2.i);
        final xc2 encodings = new xc2(encodingList, emptyEncodings);

        // this.c.o is the same field as appModule.o, because c was assigned from appModule at the
        // top of the body.
        final ad2 source = this.c.o;
        this.p = qc2.b(new g00(this.h, encodings, source, 1));

        // mimeSet follows the same shape as encodings, with one element (f0.k.o) and an empty
        // second list. It is consumed only by r.
        final List mimeList = new ArrayList<>(1);
        final List emptyMimes = Collections.emptyList();
        mimeList.add(f0.k.o);
        final xc2 mimeSet = new xc2(mimeList, emptyMimes);
        // q must exist before r, because r takes it, and s takes both p and r. These three
        // assignments must therefore stay in this order.
        this.q = qc2.b(new q2.v_2(1, k_2));
        r = qc2.b(new z00(mimeSet, this.q, 5));
        this.s = qc2.b(new pg0(this.p, r, 1));

        final ad2 cookieJar = appModule.a0;
        final sc2 client = appModule.M;
        this.t = qc2.b(new il0(cookieJar, client, 1));
        // bidAdapter is not stored in a field; it only reaches bidHandlerList below.
        final zt0 bidAdapter = new zt0(this.t);

        // u is shared by configFetcher, trackerAdapter and videoAdProcessor.
        this.u = qc2.b(b4.a_2.v);
        final d80 interceptor = appModule.g;
        final qz0 urlBuilder = new qz0(interceptor);
        final ad2 cookieManager = appModule.n;
        // v becomes a field because it is used twice: inside encryption here and again by
        // videoAdProcessor.
        v = new tz0(urlBuilder, cookieManager);
        final b80 encryptor = appModule.b0;
        final xz0 encryption = new xz0(v, encryptor);

        final d01 configFetcher = new d01(this.u, encryption);
        this.w = qc2.b(new og0(configFetcher, serializer, 2));

        // The add calls alternate between the two lists, but each list keeps its own order. Worked
        // through, bidSourceList ends as [s, w] and bidHandlerList as [o, bidAdapter]. The xc2
        // receives the source list first.
        final List bidSourceList = new ArrayList<>(2);
        final List bidHandlerList = new ArrayList<>(2);
        bidHandlerList.add(this.o);
        bidSourceList.add(this.s);
        bidHandlerList.add(bidAdapter);
        bidSourceList.add(this.w);
        final xc2 params = new xc2(bidSourceList, bidHandlerList);

        final si1 wrapper = new si1(params);
        final ad2 adapter = this.c.k;
        // x is one of the most shared values, read by R, C0, rendererFactory, G0, w0, T0, dTracker
        // and orchestrator2.
        this.x = qc2.b(new vg0(serializer, adapter, wrapper, 3));

        final ja0 errorHandler = appModule.h0;
        final nb0 errorConfig = new nb0(errorHandler, 0);
        final ad2 errorFormat = appModule.J;
        final gb0 errorAdapter = new gb0(errorFormat, 0);

        // The two string keys each map to an object built just above. e() yields optimizer, which
        // becomes the first argument of A.
        final tc2 optimizerBuilder = new tc2(2);
        optimizerBuilder.c("setAppMeasurementNPA", errorConfig);
        optimizerBuilder.c("setInspectorServerData", errorAdapter);
        final uc2 optimizer = optimizerBuilder.e();

        final d80 memoryPool = this.c.g;
        // y wraps appConfig with the module's g value. From here on it is passed into many
        // constructors, including errorFactory, P, Q, R, t0 and the renderers.
        this.y = qc2.b(new il0(appConfig, memoryPool));
        final pb0 errorFactory = new pb0(0, this.y);

        final ad2 chain = appModule.g0;
        final kb0 networkStatus = new kb0(chain, 0);
        final b80 adChecker = appModule.b0;
        z = qc2.b(new ab0(0, adChecker));
        final b80 adToken = appModule.b0;
        final cb0 headerBuilder = new cb0(0, adToken);

        final d80 lifecycleLogger = appModule.g;
        final ib0 productRouter = new ib0(lifecycleLogger, 0);
        final ad2 trackerList = appModule.J;
        final eb0 productContext = new eb0(trackerList, 0);
        final ad2 gateway = appModule.J;
        final rb0 holder = new rb0(gateway, 0);

        // Capacity 7 matches the seven c calls below, and all seven string keys are distinct. z is
        // the only value in this map that is also kept as a field.
        final tc2 executorBuilder = new tc2(7);
        executorBuilder.c("setCookie", errorFactory);
        executorBuilder.c("setRenderInBrowser", networkStatus);
        executorBuilder.c("contentUrlOptedOutSetting", z);
        executorBuilder.c("contentVerticalOptedOutSetting", headerBuilder);
        executorBuilder.c("setAppMeasurementConsentConfig", productRouter);
        executorBuilder.c("setInspectorGesture", productContext);
        executorBuilder.c("setTestMode", holder);
        final uc2 executor = executorBuilder.e();

        // A combines the two string-keyed maps built above and is read only by T0.
        A = new wa0(optimizer, executor);

        final ad2 middleware = appModule.i0;
        final ad2 proxy = appModule.p;
        final ad2 metadata = appModule.R;
        final ad2 handler = appModule.l;
        // patternConfig is not stored; its only use is as an argument to C.
        final y31 patternConfig = new y31(middleware, proxy, metadata, handler);

        B = qc2.b(new sd0(appConfig, g, 1));

        final ad2 resolver = appModule.o;
        final ad2 templateValue = appModule.Q;
        // C is later reused by B0, jsProcessor and G0, so it has to be created before all three.
        C = qc2.b(new d41(viewFactory, resolver, patternConfig, B, templateValue));

        final d80 apiService = appModule.g;
        final q80 sessionTracker = appModule.Z;
        D = qc2.b(new co0(apiService, sessionTracker, 3));

        // E takes sdkConfig and D, so D must be assigned first. E later becomes the first element
        // of loaderList.
        E = new k80(sdkConfig, D, 4);

        // F wraps clockSource with sc2.b rather than qc2.b. It feeds G here and g0 further down.
        F = sc2.b(clockSource);
        // G is shared by H, H0, N0, b1, g1 and m1.
        G = qc2.b(new ys0(this.l, F, 0));
        H = qc2.b(new co0(G, serializer, 1));

        final ad2 watermarkConfig = this.c.u;
        I = qc2.b(new z00(this.h, watermarkConfig, 4));

        final ad2 layoutManager = appModule.l;
        final q80 bannerState = appModule.Z;
        J = qc2.b(new jc0(this.q, layoutManager, bannerState, 3));
        K = qc2.b(new nc0(I, serializer, J, 2));

        // L and M are not wrapped; they end up in mapperList as the second half of loaderSet.
        L = new xt0(this.t);
        M = new ea0(1, environment);

        final ad2 storeService = this.c.J;
        N = qc2.b(new yk0(storeService, this.e, g, 1));
        O = new ys0(N, serializer, 1);

        // P must precede Q, which takes both y and P. P also feeds f0_3 and w0.
        P = new fw0(this.y);
        Q = qc2.b(new kf0(this.y, P, 2));
        R = qc2.b(new hg0(this.x, this.y, 2));

        final ue0 internalOmConfig = new ue0(3, serializer);
        final ad2 keyAdapter = appModule.k;
        S = new hg0(internalOmConfig, keyAdapter, 3);

        final ad2 mediationSource = appModule.o;
        final q80 mediationState = appModule.Z;
        // T takes mediationSource, mediationState and e. It must be built before U, which wraps it
        // with the module's o value.
        T = qc2.b(new ag0(mediationSource, mediationState, this.e));

        final ad2 httpSource = this.c.o;
        // U is shared by V, W, utils, creatorService, W0, a1, f1 and l1.
        U = qc2.b(new ma0(httpSource, T, 1));
        V = new mh0(U);

        final ad2 conversionTracker = appModule.t;
        W = new f81(V, conversionTracker, U, D, this.e, this.h);

        final ad2 ops = appModule.d0;
        final d80 storeService2 = appModule.g;
        final ad2 proxyCtrl = appModule.Y;
        X = new v21(ops, this.e, storeService2, proxyCtrl, 1);

        final ad2 telemetry = appModule.o;
        Y = new us0(telemetry, this.e, 1);

        // vpaidProviders is a one-element set [bannerView] with an empty second list. Both Z and
        // c0 receive this same set.
        final List videoProvList = new ArrayList<>(1);
        final List videoHandlerList = Collections.emptyList();
        videoProvList.add(bannerView);
        final xc2 vpaidProviders = new xc2(videoProvList, videoHandlerList);

        final d80 mediaStats = appModule.g;
        Z = new z91(mediaStats, vpaidProviders, 0);

        final ad2 cleaner = appModule.q;
        final ad2 redirectHandler = appModule.B;
        final ad2 dispatcherFactory = appModule.e0_3;
        this.a0 = new q71(cleaner, redirectHandler, dispatcherFactory);

        // b0, c0 and d0 follow; each is kept as a field so the same object both feeds cookieJar2
        // and remains readable on the graph.
        this.b0 = new kg0(this.y, serializer, 3);
        this.c0 = new zg0(vpaidProviders, 2);

        final kh0 payloadFactory = new kh0(appConfig);
        this.d0 = new z00(serializer, payloadFactory, 6);

        final d80 renderStats = appModule.g;
        e0 = new kf0(renderStats, serializer, 3);
        f0_3 = new lf0(P, Q, 2);
        this.g0 = new fl0(F, 1);

        final o80 notificationFactory = appModule.h;
        final q80 hint = appModule.Z;
        this.h0 = new u71(this.e, notificationFactory, hint);

        final d80 impressionStats = appModule.g;
        this.i0 = new i80(serializer, impressionStats, 2);

        final ad2 bridgeSource = appModule.N;
        final d80 bridgeStats = appModule.g;
        // j0 is wrapped and then handed to k0, and only k0 goes into cookieJar2.
        this.j0 = qc2.b(new bh0(bridgeSource, bridgeStats, serializer, 1));
        this.k0 = new ws0(this.j0, 1);

        final d80 eventStats = appModule.g;
        final o80 eventRequests = appModule.h;
        this.l0 = new z91(eventStats, eventRequests, 1);

        final d80 trackingStats = appModule.g;
        this.m0 = new rr0(serializer, trackingStats, 1);
        this.n0 = new pe0(4, serializer);

        final ad2 native_ = appModule.C;
        final d80 httpStats = appModule.g;
        o0 = new q2.j_2(native_, serializer, httpStats, 1);
        p0 = new eb0(serializer, 3);

        final ad2 keySource = appModule.g0;
        q0 = new ma0(serializer, keySource, 4);

        final ad2 crashSource = appModule.Y;
        r0 = new kg0(serializer, crashSource, 2);

        final ad2 shutdownSource = appModule.q;
        // s0 is shared by t0 here and packageValidator later.
        s0 = qc2.b(new ab0(2, shutdownSource));

        final ad2 corePlugin = appModule.k;
        final ad2 manager = appModule.s;
        final ad2 manager2 = appModule.q;
        final ad2 activeSource = appModule.y;
        // t0 takes ten arguments, including y, e and s0, so those fields must already hold their
        // values at this point.
        this.t0 = new q2.d_2(serializer, corePlugin, bannerView, manager, this.y, this.e, s0, manager2, activeSource, 1);

        final d80 cacheStats = appModule.g;
        u0 = new kg0(serializer, cacheStats, 4);

        final sc2 factoryService = sc2.b(timerSource);
        // factoryService wraps timerSource the same way F wraps clockSource. v0 is its only
        // consumer.
        v0 = new pe0(3, factoryService);

        // The locals from idService to encryptUtil are built only to be added to cookieJar2; none
        // of them is stored in a field.
        final i80 idService = new i80(k_2, g, 3);
        final ad2 visibility = appModule.D;
        final v21 nameResolver = new v21(serializer, visibility, this.e, bannerView, 2);
        final ad2 logicBridge = appModule.J;
        final co0 attributeExtractor = new co0(serializer, logicBridge, 2);
        final ad2 redirectAdapter = appModule.k;
        final sc2 redirectCache = appModule.M;
        final ua1 redirection = new ua1(redirectAdapter, bannerView, this.y, this.e, redirectCache);
        final og0 internetSource = new og0(serializer, this.e, 3);
        final d80 connectivityStats = appModule.g;
        final ad2 tokenProvider = appModule.Y;
        final ad2 connectivityAdapter = appModule.k;
        final yd0 connectivityEngine = new yd0(connectivityStats, tokenProvider, connectivityAdapter, serializer, 1);
        final ad2 timeoutTracker = appModule.X;
        final g00 batchProcessor = new g00(serializer, this.e, timeoutTracker, 2);
        final d80 statsSource = appModule.g;
        final um0 statsModule = new um0(statsSource, 2);
        final d80 encryptStats = appModule.g;
        final o80 encryptRequests = appModule.h;
        final ha1 encryptUtil = new ha1(encryptStats, this.e, encryptRequests);

        // The arguments 35 and 1 equal the number of d calls (35) and c calls (1, for S) that
        // follow. appModule.d0 and appModule.f0 are the only entries taken straight from the
        // module rather than from this graph.
        final y50 cookieJar2 = new y50(35, 1);
        cookieJar2.c(S);
        cookieJar2.d(W);
        cookieJar2.d(X);
        cookieJar2.d(Y);
        cookieJar2.d(Z);
        cookieJar2.d(this.a0);
        cookieJar2.d(this.b0);
        cookieJar2.d(this.c0);
        cookieJar2.d(this.d0);
        cookieJar2.d(e0);
        cookieJar2.d(f0_3);
        cookieJar2.d(this.g0);
        cookieJar2.d(this.h0);
        cookieJar2.d(this.i0);
        cookieJar2.d(this.k0);
        cookieJar2.d(this.l0);
        cookieJar2.d(appModule.d0);
        cookieJar2.d(this.m0);
        cookieJar2.d(appModule.f0);
        cookieJar2.d(this.n0);
        cookieJar2.d(o0);
        cookieJar2.d(p0);
        cookieJar2.d(q0);
        cookieJar2.d(r0);
        cookieJar2.d(this.t0);
        cookieJar2.d(u0);
        cookieJar2.d(v0);
        cookieJar2.d(idService);
        cookieJar2.d(nameResolver);
        cookieJar2.d(attributeExtractor);
        cookieJar2.d(redirection);
        cookieJar2.d(internetSource);
        cookieJar2.d(connectivityEngine);
        cookieJar2.d(batchProcessor);
        cookieJar2.d(statsModule);
        cookieJar2.d(encryptUtil);

        // bridgeList reaches w0 only indirectly, through timingAdapter.
        final xc2 bridgeList = cookieJar2.e();

        final d80 responseProcessor = appModule.g;
        final ad2 errorHandler2 = appModule.R;
        final hb1 timingAdapter = new hb1(responseProcessor, bridgeList, f, errorHandler2);

        final o80 packageRequests = appModule.h;
        final b80 packageToken = appModule.b0;
        // w0 gathers ten inputs, among them x, P, j, Q, R, k_2 and timingAdapter. It is read again
        // by videoAdProcessor and T0, so it sits after its inputs and before both readers.
        w0 = new fh0(this.x, packageRequests, P, j, Q, R, packageToken, k_2, timingAdapter, this.e);

        final d80 adProcessor = appModule.g;
        final b80 processorToken = appModule.b0;
        final b01 videoAdProcessor = new b01(adProcessor, w0, this.u, v, processorToken);

        final b80 presenterToken = appModule.b0;
        // x0 feeds y0 here and r1 near the end of the constructor.
        x0 = qc2.b(new h80(videoAdProcessor, presenterToken, 1));
        y0 = qc2.b(new mg0(x0, serializer, 3));

        // loaderList receives E, H, K, O and y0, five entries matching its capacity. mapperList
        // receives L and M. z0 pairs them with environment, and its d() result is what f()
        // returns.
        final List loaderList = new ArrayList<>(5);
        final List mapperList = new ArrayList<>(2);
        loaderList.add(E);
        loaderList.add(H);
        loaderList.add(K);
        mapperList.add(L);
        mapperList.add(M);
        loaderList.add(O);
        loaderList.add(y0);
        final xc2 loaderSet = new xc2(loaderList, mapperList);
        z0 = qc2.b(new kf0(environment, loaderSet));

        final nh0 rateConfig = new nh0(appConfig);
        A0 = qc2.b(f0.k.p_3);

        final o80 registryRequests = appModule.h;
        final ad2 registryTracker = appModule.t;
        final ad2 registrySource = appModule.o;
        final ad2 registryBridge = appModule.N;
        // B0 takes nine arguments, including C, V, y, rateConfig and A0, and is passed on only to
        // G0.
        B0 = qc2.b(new yj1(C, registryRequests, V, registryTracker, this.y, rateConfig, A0, registrySource, registryBridge));

        // adProvider wraps d, the graph itself. It is shared by impressionStatus,
        // firstPartyRenderer and preloader, so those objects can reach this graph.
        final sc2 adProvider = sc2.a(d);
        final t11 impressionStatus = new t11(this.y, adProvider);
        final w41 packageValidator = new w41(s0);
        final ad2 bidProvider = appModule.c0;
        C0 = new wc0(this.x, bidProvider, impressionStatus, packageValidator);

        final d80 chainPort = appModule.g;
        final ad2 chainAdapter = appModule.k;
        final ea0 payloadValidator = appModule.j0;
        // D0 must precede E0, which in turn is an argument of firstPartyRenderer.
        D0 = qc2.b(new tk(chainPort, chainAdapter, payloadValidator, f));

        final cd0 deviceTracker = appModule.t0;
        final zg0 deviceLogger = new zg0(deviceTracker, 0);
        final ad2 loggerBridge = appModule.N;
        final o80 loggerRequests = appModule.h;
        final da0 loggerOptions = appModule.O;
        E0 = qc2.b(new is0(this.y, loggerBridge, D0, loggerRequests, loggerOptions, this.l, deviceLogger));

        final ad2 contextSource = appModule.m;
        final o80 contextRequests = appModule.h;
        final o11 firstPartyRenderer = new o11(adProvider, this.y, contextSource, E0, this.e, contextRequests);

        final ph0 suppressionMonitor = new ph0(appConfig);
        final hk0 internetMonitoring = new hk0(environment);
        final sc2 rendererCache = appModule.M;
        final o31 jsProcessor = new o31(rendererCache, suppressionMonitor, internetMonitoring, C, B);

        final vg0 preloader = new vg0(this.y, adProvider, serializer, 1);
        final ad2 thirdPartyBid = appModule.c0;
        final ad2 diagnostics = appModule.k0;
        final d51 rendererFactory = new d51(this.x, thirdPartyBid, diagnostics, preloader);

        // Renderers for app open interstitials, keyed by renderer kind
        final tc2 registry = new tc2(4);
        registry.c("RtbRendererAppOpenInterstitial", C0);
        registry.c("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        registry.c("RecursiveRendererAppOpenInterstitial", jsProcessor);
        registry.c("ThirdPartyRendererAppOpenInterstitial", rendererFactory);
        final uc2 rendererMap = registry.e();
        // The four distinct keys match the capacity of 4. F0 wraps the resulting map and is passed
        // to G0.
        F0 = qc2.b(new ue0(0, rendererMap));

        final d80 packagerStats = appModule.g;
        final ad2 packagerSource = appModule.Q;
        final ad2 packagerAdapter = appModule.k;
        // G0 depends on z0, B0 and F0, which is why the renderer and loader groups above are
        // completed first. T0 is its only reader.
        G0 = new c41(packagerStats, this.x, C, z0, B0, packagerSource, F0, packagerAdapter, B, f);

        final zf0 utils = new zf0(platform, U, 0);
        H0 = qc2.b(new p80(G, 1));

        final List contextEngineList = new ArrayList<>(2);
        final List emptyContext = Collections.emptyList();
        contextEngineList.add(utils);
        contextEngineList.add(H0);
        final xc2 contextEngine = new xc2(contextEngineList, emptyContext);
        // contextEngine holds [utils, H0] with an empty second list, and I0 wraps it for T0.
        I0 = qc2.b(new zi0(contextEngine, 1));

        J0 = sc2.b(null);

        final d80 accountStats = appModule.g;
        final zw0 accountManager = new zw0(accountStats);
        final u80 workerSource = appModule.m0;
        // K0 is shared by flowController and decisionPoint.
        K0 = new iz0(workerSource);

        final d80 flowStats = appModule.g;
        final v80 flowDefaults = b3.x_2.h;
        final l80 flowOptions = appModule.l0;
        final ad2 flowSource = appModule.n0;
        final t80 flowConfig = k2.g0_2.g;
        final ad2 flowPotential = appModule.A;
        // flowController is passed to both L0 and methodBuilder. flowConfig and flowDefaults are
        // reused by decisionPoint below.
        final wy0 flowController = new wy0(flowStats, serializer, flowDefaults, flowOptions, K0, flowSource, flowConfig, flowPotential, 0);

        final ad2 requestPotential = appModule.A;
        final d80 requestStats = appModule.g;
        final o80 requestQueue = appModule.h;
        L0 = new mx0(accountManager, flowController, requestPotential, requestStats, requestQueue);

        final hw0 customRequestBuilder = new hw0(this.y);
        final cw0 methodBuilder = new cw0(customRequestBuilder, flowController);
        final d80 trackerStats = appModule.g;
        final ad2 trackerSource = appModule.k;
        final ow0 trackerAdapter = new ow0(trackerStats, this.e, methodBuilder, trackerSource, this.u, f);

        // vc2 is the only builder here created without a size and finished with d() instead of
        // e(). Its single entry is keyed Network, and M0 goes into S0.
        final vc2 factoryRegistry = new vc2();
        factoryRegistry.c("Network", trackerAdapter);
        M0 = factoryRegistry.d();

        final yf0 creatorService = new yf0(platform, U, 0);
        N0 = qc2.b(new ws0(G, 0));

        final d80 adBridgeStats = appModule.g;
        final o80 adBridgeRequests = appModule.h;
        final b80 adBridgeToken = appModule.b0;
        final ad2 adBridgeRedirect = appModule.B;
        final ad2 adBridgePotential = appModule.A;
        O0 = qc2.b(new sg0(adBridgeStats, this.e, adBridgeRequests, adBridgeToken, adBridgeRedirect, adBridgePotential, bannerView));

        P0 = qc2.b(new zf0(networkProvider, O0, 1));
        Q0 = qc2.b(new mc0(I, J, 1));

        final yt0 binding = new yt0(this.t);
        final n80 mapperFactory = new n80(2, environment);
        final hg0 deployer = new hg0(N, serializer, 1);
        final d80 buttonStats = appModule.g;
        final ad2 buttonSource = appModule.C;
        final bx0 buttonManager = new bx0(buttonStats, buttonSource);
        R0 = qc2.b(new ys0(buttonManager, serializer, 2));

        // Six entries go into contextList, matching its capacity, and two into variantList. In
        // order: creatorService, N0, P0, Q0, deployer, R0, then binding and mapperFactory.
        final List contextList = new ArrayList<>(6);
        final List variantList = new ArrayList<>(2);
        contextList.add(creatorService);
        contextList.add(N0);
        contextList.add(P0);
        contextList.add(Q0);
        variantList.add(binding);
        variantList.add(mapperFactory);
        contextList.add(deployer);
        contextList.add(R0);
        final xc2 logicPack = new xc2(contextList, variantList);

        final fj0 envHandler = new fj0(logicPack);
        S0 = new ex0(M0, envHandler);

        // From here the module is read through static d90 methods rather than fields. K is called
        // four times, once for each consumer that takes it.
        final d80 storeContext = d90.K(appModule);
        final ad2 internalBridge = d90.W(appModule);
        final iy0 dAdapter = new iy0(storeContext, internalBridge);
        final vx0 storeWrapper = new vx0(dAdapter);
        final by0 dTracker = new by0(storeWrapper, this.x);

        final d80 storeHandler = d90.K(appModule);
        final ad2 cachePort = d90.W(appModule);
        final gy0 podManager = new gy0(storeHandler, cachePort);
        final d80 metricsAdapter = d90.K(appModule);
        final b90 batchDispatcher = d90.D(appModule);
        final c90 refreshProvider = d90.C(appModule);
        final bz0 decisionPoint = new bz0(metricsAdapter, batchDispatcher, refreshProvider, flowConfig, K0, serializer, flowDefaults, 0);

        final qx0 auctionPort = new qx0(podManager, decisionPoint);
        final o80 pilotManager = d90.F(appModule);
        final ad2 gaugeProvider = d90.L(appModule);
        final d80 healthProvider = d90.K(appModule);
        final ey0 orchestrator2 = new ey0(envHandler, auctionPort, this.x, this.e, pilotManager, gaugeProvider, f, healthProvider);

        // T0 takes thirteen values, from i and A through dTracker and orchestrator2, which is why
        // it is among the last objects built. d() returns its d() result cast to uf0.
        T0 = qc2.b(new vf0(this.i, this.e, this.x, A, G0, I0, J0, L0, w0, S0, B, dTracker, orchestrator2));

        // Every field from U0 on is built after T0 and is not passed to it. Most take only
        // environment, adSettingsSource with t, or platform with U.
        U0 = new bh0(adSettingsSource, this.t);
        V0 = new ab0(3, environment);
        W0 = new k80(platform, U, 1);
        X0 = new wt0(this.t);
        Y0 = new g80(2, environment);
        Z0 = new lh0(appConfig);
        a1 = new wf0(platform, U, 0);
        this.b1 = qc2.b(new vs0(G, 0));
        this.c1 = new rd0(adSettingsSource, this.t, 1);
        this.d1 = new c80(2, environment);
        this.e1 = new m80(2, environment);
        f1 = new j80(platform, U, 1);
        this.g1 = qc2.b(new us0(G, serializer, 0));
        this.h1 = new z91(adSettingsSource, this.t);
        i1 = new da0(1, environment);
        j1 = new ue0(4, environment);
        this.k1 = new gk0(0, environment);
        this.l1 = qc2.b(new xf0(platform, U, 0));
        m1 = qc2.b(new zf0(G));
        this.n1 = qc2.b(new oc0(I, J, 1));
        this.o1 = new q2.j_2(adSettingsSource, this.t);
        p1 = new dk0(0, environment);
        this.q1 = new q2.v_2(2, environment);
        r1 = qc2.b(new ng0(x0, 0));

        final jg0 throttler = new jg0(adSettingsSource, this.t, serializer, 1);
        final pe0 marshaller = new pe0(5, environment);
        // xc2.a(0, 2) is followed by exactly two c calls. modelBuilder below uses 1 with a single
        // c call in the same way.
        final y50 relationalBuilder = xc2.a(0, 2);
        relationalBuilder.c(throttler);
        relationalBuilder.c(marshaller);
        final xc2 throttlePack = relationalBuilder.e();
        s1 = qc2.b(new la0(1, throttlePack));

        this.t1 = new cb0(2, environment);
        this.u1 = new jk0();
        this.v1 = new fa0(1, environment);

        final fk0 blockTracker = new fk0(0, environment);
        final y50 modelBuilder = xc2.a(0, 1);
        modelBuilder.c(blockTracker);
        final xc2 modelPack = modelBuilder.e();
        w1 = qc2.b(new ui0(modelPack, 0));
        x1 = new la0(2, environment);
        this.y1 = new kl0(3, environment);
    }

    /**
     * Reads a.b and passes it to b.d_2.k, then returns that same reference rather than anything k
     * produces.
     */
    @Override
    public final lg1 h() {
        final lg1 geoApp = a.b;
        b.d_2.k(geoApp);
        return geoApp;
    }

    /**
     * Each call builds a new e90. The three arguments vary per call, while c and d are the same
     * for every e90 this graph creates.
     */
    @Override
    public final e90 a(
            final cf0 regAdapter,
            final ul0 formatWatcher,
            final tc0 cookies) {
        return new e90(c, d, regAdapter, formatWatcher, cookies);
    }

    /**
     * Returns a field of the environment object rather than anything built in the constructor.
     */
    @Override
    public final re1 c() {
        return b_4.o;
    }

    /**
     * T0 was stored from qc2.b, so the value comes from its d(). The cast throws
     * ClassCastException if that value is not a uf0.
     */
    @Override
    public final uf0 d() {
        return (uf0) T0.d();
    }

    /**
     * Reads through f, the same wrapper passed to i, w0's timing input, D0, G0 and orchestrator2,
     * then casts the result to lj1.
     */
    @Override
    public final lj1 e() {
        return (lj1) f.d();
    }

    /**
     * z0 combines loaderSet with environment. Its d() result is cast to uh0, with the same
     * ClassCastException risk as d().
     */
    @Override
    public final uh0 f() {
        return (uh0) z0.d();
    }
}
