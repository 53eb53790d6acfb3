package uk.brinerix.template.models.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A playlist of a widget: one page of its contents and the paging to the next. A Java class: the
 * details templates read its contents and pagination as set, and set the contents of another
 * page (or none).
 */
public class Playlist {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("asset_type")
    private List<Integer> assetType;
    @SerializedName("contents")
    private List<Contents> contents;
    @SerializedName("pagination")
    private Pagination pagination;

    public Playlist(String id, String name, List<Integer> assetType, List<Contents> contents, Pagination pagination) {
        this.id = id;
        this.name = name;
        this.assetType = assetType;
        this.contents = contents;
        this.pagination = pagination;
    }

    /**
     * Copies the field values; the lists and the pagination refer to the same instances.
     */
    public Playlist(Playlist other) {
        this(other.id, other.name, other.assetType, other.contents, other.pagination);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getAssetType() {
        return assetType;
    }

    public void setAssetType(List<Integer> assetType) {
        this.assetType = assetType;
    }

    public List<Contents> getContents() {
        return contents;
    }

    public void setContents(List<Contents> contents) {
        this.contents = contents;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
