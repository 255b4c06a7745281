package layer.model;

import Pd.KSerializer;

import fd.Lazy;

public final class LazySerializerHolder {
    /**
     * The serializer comes from a lazy value, built on the first call and reused after that.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) LayerModel.lazyDefault).getValue();
    }
}
