/*
 * Enum that pairs each slot with the SectionContent function that yields its size.
 */
package app.feed;

import kotlin.jvm.functions.Function2;

public enum ContentSlot {
    PRIMARY(SectionContent.primary),
    SECONDARY(SectionContent.secondary);
    
    public final /* synthetic */ Function2 content;

    ContentSlot(Function2 composableSlot) {
        this.content = composableSlot;
    }
}
