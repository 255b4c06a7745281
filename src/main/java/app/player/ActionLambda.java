package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler that sends a fixed event to the view model chosen by kind; kinds 0 and 3 send the
 * same event.
 */
public final class ActionLambda implements Function0 {
    public final int kind;
    public final EditorViewModel viewModel;

    public ActionLambda(EditorViewModel editorViewModel, int i) {
        this.kind = i;
        this.viewModel = editorViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.onEvent(ItemDeselectedEvent.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onEvent(ProgressEvent.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.onEvent(PlaybackPositionEvent.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.onEvent(ItemDeselectedEvent.INSTANCE);
                return Unit.INSTANCE;
            // Any kind other than 0–3 returns a newly built factory instead of Unit. The view
            // model's cache is shared by factory and sinkFactory.
            default:
                t2.e_2 factory = new t2.e_2();
                EditorViewModel editorViewModel = this.viewModel;
                s2.r_2 readFactory = new s2.r_2();
                t2.b_2 cache = editorViewModel.cache;
                V0.D_2 sinkFactory = new V0.D_2();
                sinkFactory.F = cache;
                factory.G = readFactory;
                factory.F = cache;
                factory.H = sinkFactory;
                factory.I = false;
                factory.G = new s2.r_2();
                factory.J = editorViewModel.upstreamFactory;
                factory.K = 2;
                return factory;
        }
    }
}
