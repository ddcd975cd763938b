/*
 * Converts Gson-parsed entities into domain models for driver data. Each single-entity method
 * starts from a default-constructed model and returns it untouched when the entity is null, so
 * callers get a model back rather than null. The list methods run the matching single mapper over
 * each element in order, and a null list gives an empty one. Nested bus, route, company and user
 * entities go through the sibling mappers in this class, so a missing nested object becomes a
 * default model. Date strings are parsed by DateTimeUtils with a fixed pattern per field. The
 * class holds no fields, so calls share no state and need no order.
 */
package com.apps.data.mappers

import com.apps.data.entities.AssignmentsEntity
import com.apps.data.entities.BusEntity
import com.apps.data.entities.CompanyEntity
import com.apps.data.entities.ObservationEntity
import com.apps.data.entities.RegisterEntity
import com.apps.data.entities.RouteEntity
import com.apps.data.entities.UserEntity
import com.apps.data.utils.DateTimeUtils
import com.apps.domain.model.Assignments
import com.apps.domain.model.Bus
import com.apps.domain.model.Company
import com.apps.domain.model.Observation
import com.apps.domain.model.Register
import com.apps.domain.model.Route
import com.apps.domain.model.User

class DriverDataMapper {


    fun fromAssignmentsEntity(entity: AssignmentsEntity?): Assignments {

        val assignments = Assignments()

        if (entity==null) return assignments

        // Assignment dates carry only a day, unlike register and observation timestamps, which use
        // the full ISO pattern with milliseconds.
        assignments.date = DateTimeUtils.stringToDate(entity.date,"yyyy-MM-dd")

        // A null bus, route or company in the entity becomes a default model here, not null.
        assignments.bus = fromBusEntity(entity.bus)

        assignments.route = fromRouteEntity(entity.route)

        assignments.company = fromCompanyEntity(entity.company)

        assignments.id = entity.id


        return assignments
    }

    fun fromBusEntity(entity: BusEntity?): Bus {
        val bus = Bus()
        if (entity==null) return bus
        bus.characteristics = entity.characteristics
        bus.plate = entity.plate
        bus.model = entity.model
        bus.company = entity.company
        bus.id = entity.id
        bus.brand = entity.brand
        return bus
    }

    fun fromRouteEntity(entity: RouteEntity?): Route {
        val route = Route()
        if (entity==null) return route
        // A null extra or label becomes an empty string, while id is copied as it is and may stay
        // null.
        route.extra = entity.extra ?: ""
        // The company is replaced only when present; otherwise route.company keeps the value
        // Route() gives it.
        if (entity.company!=null) {
            route.company = fromCompanyEntity(entity.company)
        }
        route.id = entity.id
        route.label = entity.label ?: ""
        return route
    }

    fun fromRouteEntities(entityList: List<RouteEntity>?): List<Route> {
        val  itineraries = arrayListOf<Route>()
        if (entityList==null) return itineraries
        entityList.forEach {
            itineraries.add(fromRouteEntity(it))
        }
        return itineraries
    }

    fun fromCompanyEntity(entity: CompanyEntity?): Company {
        val company = Company()
        if (entity==null) return company
        // Each null string becomes empty, and id is copied without a default.
        company.ruc = entity.ruc ?: ""
        company.labelGps = entity.labelGps ?: ""
        company.name = entity.name ?: ""
        company.id = entity.id
        return company
    }

    fun fromAssignments(entityList: List<AssignmentsEntity>?): List<Assignments> {
        val  assignments = arrayListOf<Assignments>()
        if (entityList==null) return assignments
        entityList.forEach {
            assignments.add(fromAssignmentsEntity(it))
        }
        return assignments
    }

    fun fromRegisters(entityList: List<RegisterEntity>?): List<Register> {
        val  registers = ArrayList<Register>()
        if (entityList==null) return registers
        entityList.forEach {
            registers.add(fromRegisterEntity(it))
        }
        return registers
    }

    fun fromRegisterEntity(entity: RegisterEntity?): Register {
        val register = Register()
        if (entity==null) return register
        // In the three timestamp patterns below, the quoted 'Z' is matched as a literal letter and
        // not parsed as a zone offset, so the zone applied depends on DateTimeUtils.
        register.assignment = entity.assignment
        //ISO 8601 yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
        register.createdAt = DateTimeUtils.stringToDate(entity.createdAt,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        //ISO 8601 yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
        register.dateArrive = DateTimeUtils.stringToDate(entity.dateArrive,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        //ISO 8601 yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
        register.dateLeave = DateTimeUtils.stringToDate(entity.dateLeave,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

        // Company, bus and route are mapped as nested defaults, the same as in
        // fromAssignmentsEntity.
        register.company = fromCompanyEntity(entity.company)
        register.bus = fromBusEntity(entity.bus)
        register.route = fromRouteEntity(entity.route)

        register.id = entity.id
        return register
    }

    fun fromObservations(entityList: List<ObservationEntity>?): List<Observation> {
        val  observations = ArrayList<Observation>()
        if (entityList==null) return observations
        entityList.forEach {
            observations.add(fromObservationEntity(it))
        }
        return observations
    }
    fun fromObservationEntity(entity: ObservationEntity?): Observation {
        val  observation = Observation()
        if (entity==null) return observation

        observation.date = DateTimeUtils.stringToDate(entity.date,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")//ISO 8601 yyyy-MM-dd'T'HH:mm:ss.SSS'Z'

        observation.description = entity.description
        observation.id = entity.id
        // The entity's isApproved flag becomes the model's approved field.
        observation.approved = entity.isApproved
        observation.newDescription = entity.newDescription
        observation.subtype = entity.subtype

        observation.bus = fromBusEntity(entity.bus)

        // The driver goes through this class's fromUserEntity, which sets no id or token, unlike
        // UserDataMapper.
        observation.driver = fromUserEntity(entity.driver)
        observation.company = fromCompanyEntity(entity.company)

        return observation
    }
    fun fromUserEntity(entity: UserEntity?): User {
        val  user = User()
        if (entity==null) return user

            user.email = entity.email
            user.username = entity.username
            user.first_name = entity.first_name
            user.last_name = entity.last_name
            user.type = entity.type

        // The company is flattened into string fields on User, with null name, RUC and GPS label
        // turned into empty strings and companyId holding the id's text form.
        if (entity.companyEntity!=null){
            user.company = entity.companyEntity!!.name ?: ""
            user.RUC = entity.companyEntity!!.ruc ?: ""
            user.labelGPS = entity.companyEntity!!.labelGps ?: ""
            user.companyId = entity.companyEntity!!.id.toString()
        }


        return user
    }


}
