package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up: the app's and the TV guide's layouts (written by hand: no annotation
 * processor runs).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new se.melravel.tvepg.DataBinderMapperImpl());
    addMapper(new uk.brinerix.template.DataBinderMapperImpl());
  }
}
