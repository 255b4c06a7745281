package app.feed;

import app.result.FeedError;

// Ordinal mapping used by switch statements over FeedError (the first commit names it ResultStatus).
public abstract class WhenMappings {
    public static final int[] $SwitchMap$app$result$ResultStatus;

    static {
        // Ordinal 0 maps to branch 1 and ordinal 1 to branch 2. Any other ordinal stays 0, the
        // default branch.
        int[] mapping = new int[FeedError.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$result$ResultStatus = mapping;
    }
}
