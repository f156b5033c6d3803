/*
 * Gives DAOs shared save and load-all operations over a DatabaseHelper, finding the entity class
 * by reflection in the constructor so findAll can load every row of that class. SQL failures are
 * printed and swallowed: create just returns, findAll returns an empty list.
 */
package app.data.dao;

import app.common2.DatabaseHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for DAOs. The entity class is read from the type argument
 * that a subclass gives to this class.
 *
 * @param <T> entity type
 */
public abstract class BaseDao<T> {

    public DatabaseHelper helper;
    public Class<T> entityClass;

    @SuppressWarnings("unchecked")
    public BaseDao(DatabaseHelper helper) {
        this.helper = helper;

        // Init generic type reflection
        for (Class<?> c = getClass(); ; c = (Class<?>) c.getGenericSuperclass()) {
            // Walks up from the runtime class to the first superclass written with type arguments;
            // for DownloadableDao that is BaseDao<DownloadableObject>, giving DownloadableObject,
            // while a subclass of DownloadableDao first meets the plain class DownloadableDao and
            // loops once more.
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                if (!(type instanceof Class)) {
                    throw new IllegalStateException(
                            "Unable to determine type arguments because interface superclass neither parameterized type nor class.");
                }
                // Reaching raw BaseDao means no subclass supplied a type argument.
                if (type == BaseDao.class) {
                    throw new IllegalStateException(
                            "Unable to determine type arguments because no parameterized interface superclass found.");
                }
                continue;
            }
            ParameterizedType parameterizedType = (ParameterizedType) type;
            entityClass = (Class<T>) parameterizedType.getActualTypeArguments()[0];
            break;
        }
    }

    public void create(T entity) {
        try {
            helper.save(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<T> findAll() {
        try {
            return helper.loadAll(entityClass);
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }
}
