package androidx.databinding;

/**
 * Root mapper that DataBindingUtil creates: it collects the app's mapper, which brings in the
 * library modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.renrovel.weather.DataBinderMapperImpl());
  }
}
