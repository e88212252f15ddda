package jp.selrerex.msteam.repository;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.msteam.data.Channel;

/**
 * チャット(type 5 個人、6 グループ、3 チーム)。画面の間では Serializable でも Parcelable でも渡す
 */
public class MSTChat implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public int id;
    public int chatId;
    private int type;
    public String chatName;
    private List<MSTUser> members;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getChatName() {
        return chatName;
    }

    public List<MSTUser> getMembers() {
        return members;
    }

    //region チーム(Step 10: チームとチャネル)
    /** 自分がチームの所有者か */
    public boolean isOwner;
    private String description;
    /** Public か Private */
    private String visibility;
    private String image;
    private String imageThumb;
    /** "1" なら既読 */
    private String isRead;
    private boolean loadded;
    private List<Channel> channelList;
    private Channel generalChannel;
    private boolean allowCreateUpdateChannels;
    private boolean allowDeleteChannels;
    private boolean allowCreatePrivateChannels;

    public int getChatId() {
        return chatId;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isPublicChat() {
        return "Public".equalsIgnoreCase(visibility);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getIsRead() {
        return "1".equals(isRead);
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public boolean isLoadded() {
        return loadded;
    }

    public void setLoadded(boolean loadded) {
        this.loadded = loadded;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public Channel getGeneralChannel() {
        return generalChannel;
    }

    public boolean isAllowCreateUpdateChannels() {
        return allowCreateUpdateChannels;
    }

    public boolean isAllowDeleteChannels() {
        return allowDeleteChannels;
    }

    public boolean isAllowCreatePrivateChannels() {
        return allowCreatePrivateChannels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 小包には直列化した形で入れる */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<MSTChat> CREATOR = new Creator<MSTChat>() {
        @Override
        public MSTChat createFromParcel(Parcel source) {
            return (MSTChat) source.readSerializable();
        }

        @Override
        public MSTChat[] newArray(int size) {
            return new MSTChat[size];
        }
    };
    //endregion
}
