package androidx.databinding;

/**
 * The app's data-binding entry, which DataBindingUtil instantiates by this name. Written by hand
 * in the shape the data-binding compiler gives it (that compiler is not run in this build); the
 * app module's mapper collects the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new tech.galvirix.biconlife.DataBinderMapperImpl());
  }
}
