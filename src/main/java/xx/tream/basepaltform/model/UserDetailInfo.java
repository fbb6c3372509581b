/*
 * Maps one tb_userdetailinfo row, the extra personal data attached to a user through userId.
 */
package xx.tream.basepaltform.model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户详细信息 实体类
 * 字段顺序即 DaoUtil 组装 sql 的顺序，主键放在第一位
 */
@Table(name = "tb_userdetailinfo")
public class UserDetailInfo {

    @Id
    @Column(name = "id")
    private Long id;

    /**
     * Holds a user id; ServiceTest saves a row with userId 1 without creating that user first.
     */
    @Column(name = "userId")
    private Long userId;

    @Column(name = "realName")
    private String realName;

    /**
     * Kept as a string so leading digits and formatting survive.
     */
    @Column(name = "phone")
    private String phone;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
