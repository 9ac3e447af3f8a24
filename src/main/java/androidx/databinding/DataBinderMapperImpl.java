package androidx.databinding;

/**
 * The app's data-binding mapper, which the data-binding compiler normally generates and
 * DataBindingUtil instantiates by this name: it registers the app's layout mapper
 * (com.caldano.MandateBinderMapper), which brings in the library's base adapters mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.caldano.MandateBinderMapper());
    }
}
