/*
 * Continues a response lookup once a possibly null CachedResponse arrives, choosing between
 * serving the cached response, using a preloaded result, or loading again through
 * repository.loader. A non-null cache entry first yields a copy of config carrying its metadata,
 * which is queued on repository.requestQueue except on the preload path. activeCallback is cleared
 * on the cached and preloaded paths and set to callback only after a load.
 */
package app.core;

public final class ResponseTransformer implements AsyncTransform {
   public final AdRequest request;
   public final RequestCallback callback;
   public final RequestOptions options;
   public final RequestConfig config;
   public final ResponseRepository repository;

   @Override
   public final AsyncResult apply(Object result) {
      ResponseRepository repository = this.repository;
      AdRequest request = this.request;
      RequestConfig config = this.config;
      RequestOptions options = this.options;
      RequestCallback callback = this.callback;
      CachedResponse cached = (CachedResponse) result;
      // A null result skips straight to loading with the original request.
      if (cached != null) {
         ResponseMetadata metadata = cached.metadata;
         RequestConfig updatedConfig = new RequestConfig(config.source, config.format, config.settings, config.extras, config.listener, config.tag, metadata);
         if (cached.response != null) {
            repository.activeCallback = null;
            RequestQueue queue = repository.requestQueue;
            // The pending list is changed only while holding the queue's lock.
            synchronized (queue) {
               queue.pending.add(updatedConfig);
            }
            return repository.resolveCached(cached.response, request);
         }
         RequestQueue queue = repository.requestQueue;
         PreloadResult preloaded;
         synchronized (queue) {
            // State 2 is set under the lock before the preloader is read, whether or not a
            // preloader exists.
            queue.state = 2;
            Preloader preloader;
            boolean noPreloader;
            synchronized (queue) {
               preloader = queue.preloader;
               noPreloader = preloader == null;
            }
            preloaded = noPreloader ? null : preloader.preload(updatedConfig);
         }
         if (preloaded != null) {
            repository.activeCallback = null;
            return AsyncResults.transform(preloaded, new RepositoryTask(2, repository), repository.executor);
         }
         RequestQueue pendingQueue = repository.requestQueue;
         synchronized (pendingQueue) {
            pendingQueue.pending.add(updatedConfig);
         }
         // Nothing preloaded: load again with the refreshed parameters.
         request = new AdRequest(request.params, cached.refreshedParams);
      }
      // load is called before activeCallback is set, so the field holds the new callback only
      // after load returns.
      AsyncResult loaded = ((ResponseLoader) repository.loader).load(request, options, callback);
      repository.activeCallback = callback;
      return loaded;
   }

   public ResponseTransformer(ResponseRepository repository, AdRequest request, RequestConfig config, RequestOptions options, RequestCallback callback) {
      this.repository = repository;
      this.request = request;
      this.config = config;
      this.options = options;
      this.callback = callback;
   }
}
