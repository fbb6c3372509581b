/*
 * Maps one tb_user row, holding login data and the flags the user service filters on.
 */
package xx.tream.basepaltform.model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户 实体类
 * 字段顺序即 DaoUtil 组装 sql 的顺序，主键放在第一位
 */
@Table(name = "tb_user")
public class User {

    @Id
    @Column(name = "id")
    private Long id;

    @Column(name = "username")
    private String username;

    /**
     * Holds the MD5 hex from Md5EncryptUtil, never the plaintext; login is given the plaintext.
     */
    @Column(name = "password")
    private String password;

    @Column(name = "email")
    private String email;

    /**
     * ServiceTest expects queryBySendMail to return only users with this set to 1 and status 1.
     */
    @Column(name = "canEmail")
    private Integer canEmail;

    /**
     * Takes 1 for an active user; ServiceTest expects delete to set it to 0, so the row stays but
     * login returns null and user lists skip it.
     */
    @Column(name = "status")
    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getCanEmail() {
        return canEmail;
    }

    public void setCanEmail(Integer canEmail) {
        this.canEmail = canEmail;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
