// Stand-in for Mixin's CallbackInfoReturnable, written from hac_remaster's calls; not the real thing.
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Unlike Mixin's class, it has no CallbackInfo superclass, and cancel() on a non-cancellable call
 * throws IllegalStateException rather than CancellationException.
 */
public class CallbackInfoReturnable<R> {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (!cancellable) {
            throw new IllegalStateException("Injection into " + name + " is not cancellable");
        }
        cancelled = true;
    }

    public void setReturnValue(R returnValue) {
        cancel();
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return returnValue;
    }
}
