/*
 * Builds, at most once, a producer chain for ImageSource requests: a stage made from the disk
 * cache builder, followed by a stage made from the HTTP loader builder, both scheduled on a
 * scheduler taken from the same ChainBuilders. init must run first; until then getChain and d
 * return null. Both are synchronized, so a concurrent caller sees either null or the finished
 * chain.
 */
package app.network;

// <editor-fold desc="Drawable Chain Supplier" defaultstate="collapsed">
public class DrawableChainSupplier implements com.taobao.tcommon.core.e {
    private final ChainBuilders builders;
    private ProducerChain<ImageSource, com.taobao.phenix.request.b> chain;
    private com.taobao.rxm.schedule.k scheduler;

    @Override
    public Object d() {
        // Returns the same chain as getChain, which is null before init.
        return this.getChain();
    }

    public DrawableChainSupplier(ChainBuilders builders) {
        com.taobao.tcommon.core.c.a(builders, "ChainBuilders cannot be NULL when DrawableChainProducerSupplier constructed");
        this.builders = builders;
    }

    public com.taobao.rxm.schedule.k getScheduler() {
        return scheduler;
    }

    public synchronized void init() {
        // The null check makes repeated init calls no-ops, so scheduler is only assigned on the
        // first call.
        if (chain == null) {
            scheduler = builders.schedulerBuilder().a();
            boolean supportSVG = builders.chainFlag();

            // The disk stage runs both its b and c steps on scheduler.a(), while the network stage
            // uses scheduler.b() for both.
            chain = ChainFactory.newBuilder(new SourceChainFactory(ImageSource.class), supportSVG)
                    .next(new com.taobao.phenix.cache.disk.h(builders.diskCacheBuilder().a()).b(scheduler.a()).c(scheduler.a()))
                    .next(new com.taobao.phenix.loader.network.c(builders.httpLoaderBuilder().a()).b(scheduler.b()).c(scheduler.b()))
                    .build();
        }
    }

    public synchronized ProducerChain<ImageSource, com.taobao.phenix.request.b> getChain() {
        return chain;
    }
}
// </editor-fold>
