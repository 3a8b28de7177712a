// Stand-in for EMI's @EmiEntrypoint (not served by any registry).
package dev.emi.emi.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EmiEntrypoint {
}
