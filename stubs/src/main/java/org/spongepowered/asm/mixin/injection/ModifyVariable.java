// Stand-in for Mixin's @ModifyVariable, written from hac_remaster's calls; not the real thing.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ModifyVariable {
    String[] method();

    At at();

    boolean argsOnly() default false;

    int ordinal() default -1;
}
