/*
 * Checks the rules DaoUtil enforces on entities and paging against the configured database. The
 * nested classes act as fixtures: one has no @Id, one has its key declared last, and one has a
 * primitive boolean field. All tests share a single context and DaoUtil created once per class.
 * The paging test first empties tb_role, so rows the key-last test left behind do not change its
 * counts.
 */
package xx.tream.basepaltform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import xx.tream.basepaltform.dao.DaoUtil;
import xx.tream.basepaltform.model.PageList;
import xx.tream.basepaltform.model.Role;

/**
 * DaoUtil 的规则：表名、主键注解和分页参数
 */
public class DaoUtilTest {

    // 有表名没有主键
    @Table(name = "tb_role")
    public static class NoId {
        @Column(name = "name")
        private String name;
    }

    // 主键是最后一个字段
    @Table(name = "tb_role")
    public static class KeyLast {
        /**
         * The key is declared after name, which departs from the key-first order the model classes
         * follow.
         */
        @Column(name = "name")
        private String name;
        @Id
        @Column(name = "id")
        private Long id;
    }

    // 含 boolean 字段，取值会失败
    @Table(name = "tb_user")
    public static class WithBoolean {
        @Id
        @Column(name = "id")
        private Long id = 1L;
        @Column(name = "canEmail")
        private boolean canEmail;
        @Column(name = "username")
        private String username = "tom";
    }

    private static ClassPathXmlApplicationContext context;
    private static DaoUtil dao;

    @BeforeClass
    public static void start() {
        // Both tests and all fixtures use the same beans from this context.
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        dao = context.getBean(DaoUtil.class);
    }

    @AfterClass
    public static void stop() {
        context.close();
    }

    @Test
    public void entityWithoutTableOrIdIsRefused() {
        Object noTable = new Object();
        // A plain Object has no @Table annotation, so every call is expected to be refused.
        assertThrows(RuntimeException.class, () -> dao.save(noTable));
        assertThrows(RuntimeException.class, () -> dao.update(noTable));
        assertThrows(RuntimeException.class, () -> dao.delete(Object.class, 1L));
        assertThrows(RuntimeException.class, () -> dao.save(new NoId()));
        assertThrows(RuntimeException.class, () -> dao.update(new NoId()));
        assertThrows(RuntimeException.class, () -> dao.delete(NoId.class, 1L));
        assertThrows(RuntimeException.class, () -> dao.update(new WithBoolean()));
    }

    @Test
    public void saveAndUpdateWithKeyLast() {
        KeyLast role = new KeyLast();
        role.name = "admin";
        // save returns the generated key as a Number; it is stored in the fixture so the update
        // can find the row.
        role.id = ((Number) dao.save(role)).longValue();
        role.name = "root";
        dao.update(role);
        // Reads the row back to show the update reached the row whose key was declared last.
        assertEquals("root", dao.queryForObject("select name from tb_role where id = ?", String.class, role.id));
    }

    @Test
    public void pagingDefaultsAndSqlWithoutFrom() {
        // dao.update also runs raw SQL; emptying the table fixes the expected total at 11.
        dao.update("delete from tb_role");
        for (int i = 1; i <= 11; i++) {
            Role role = new Role();
            role.setName("r" + i);
            dao.save(role);
        }
        String sql = "select * from tb_role order by id";
        // With a null page and a null size, the defaults are page 1 and 10 rows, so 10 of the 11
        // rows come back, starting with r1.
        PageList page = dao.findObjectByPageList(sql, null, null);
        assertEquals(11, page.getTotalCount());
        assertEquals(10, page.getList().size());
        assertEquals("r1", page.getList().get(0).get("name"));
        // Page 0 is also expected to return the first row, the same as page 1.
        Map<String, Object> first = dao.findObjectByPageList(sql, 0, 5).getList().get(0);
        assertEquals("r1", first.get("name"));
        // A statement with no from clause is expected to be refused.
        assertThrows(RuntimeException.class, () -> dao.findObjectByPageList("select 1", 1, 10));
    }
}
