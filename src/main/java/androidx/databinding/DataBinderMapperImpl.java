package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new se.melravel.tvepg.DataBinderMapperImpl());
    addMapper(new uk.brinerix.template.DataBinderMapperImpl());
  }
}
