package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up: the app's own layouts (written by hand: no annotation
 * processor runs).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new uk.brinerix.template.DataBinderMapperImpl());
  }
}
