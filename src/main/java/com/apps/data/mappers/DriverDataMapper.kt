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


    /**
     * A null entity yields an empty Assignments with its defaults, never null, so callers need no
     * null check.
     */
    fun fromAssignmentsEntity(entityList: AssignmentsEntity?): Assignments {

        val assignments = Assignments()

        if (entityList==null) return assignments

        // The date is a plain day with no time part; other dates in this mapper use the full UTC
        // timestamp pattern.
        assignments.date = DateTimeUtils.stringToDate(entityList.date,"yyyy-MM-dd")

        // Nested mappers also accept null and return empty objects, so a missing bus, route or
        // company still gives a non-null child.
        assignments.bus = fromBusEntity(entityList.bus)

        assignments.route = fromRouteEntity(entityList.route)

        assignments.company = fromCompanyEntity(entityList.company)

        assignments.id = entityList.id


        return assignments
    }

    fun fromBusEntity(entityList: BusEntity?): Bus {
        val bus = Bus()
        if (entityList==null) return bus
        bus.characteristics = entityList.characteristics
        bus.plate = entityList.plate
        bus.model = entityList.model
        bus.company = entityList.company
        bus.id = entityList.id
        bus.brand = entityList.brand
        return bus
    }

    /**
     * The "itinerary" field of RouteEntity is not copied; only extra, company, id and label reach
     * the Route.
     */
    fun fromRouteEntity(entityList: RouteEntity?): Route {
        val route = Route()
        if (entityList==null) return route
        route.extra = entityList.extra ?: ""
        // With no company the Route keeps whatever company its constructor set, not an empty
        // Company from fromCompanyEntity.
        if (entityList.company!=null) {
            route.company = fromCompanyEntity(entityList.company)
        }
        route.id = entityList.id
        route.label = entityList.label ?: ""
        return route
    }

    /**
     * Null input gives an empty list; the output keeps the input order one for one.
     */
    fun fromRouteEntities(entityList: List<RouteEntity>?): List<Route> {
        val  itineraries = arrayListOf<Route>()
        if (entityList==null) return itineraries
        entityList.forEach {
            itineraries.add(fromRouteEntity(it))
        }
        return itineraries
    }

    fun fromCompanyEntity(entityList: CompanyEntity?): Company {
        val company = Company()
        if (entityList==null) return company
        company.ruc = entityList.ruc ?: ""
        company.labelGps = entityList.labelGps ?: ""
        company.name = entityList.name ?: ""
        company.id = entityList.id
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

    /**
     * All three timestamps use the same pattern, a literal 'Z' with milliseconds, for example
     * "2020-01-31T14:05:09.123Z".
     */
    fun fromRegisterEntity(entityList: RegisterEntity?): Register {
        val register = Register()
        if (entityList==null) return register
        register.assignment = entityList.assignment
        //ISO 8601 yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
        register.createdAt = DateTimeUtils.stringToDate(entityList.createdAt,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        //ISO 8601 yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
        register.dateArrive = DateTimeUtils.stringToDate(entityList.dateArrive,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        //ISO 8601 yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
        register.dateLeave = DateTimeUtils.stringToDate(entityList.dateLeave,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

        register.company = fromCompanyEntity(entityList.company)
        register.bus = fromBusEntity(entityList.bus)
        register.route = fromRouteEntity(entityList.route)
        // This repeats the dateLeave assignment above with the same input, so the result is
        // unchanged.
        register.dateLeave = DateTimeUtils.stringToDate(entityList.dateLeave,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")//ISO 8601 yyyy-MM-dd'T'HH:mm:ss.SSS'Z'

        register.id = entityList.id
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
    fun fromObservationEntity(entityList: ObservationEntity?): Observation {
        val  observation = Observation()
        if (entityList==null) return observation

        observation.date = DateTimeUtils.stringToDate(entityList.date,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")//ISO 8601 yyyy-MM-dd'T'HH:mm:ss.SSS'Z'

        observation.description = entityList.description
        observation.id = entityList.id
        observation.approved = entityList.isApproved
        observation.newDescription = entityList.newDescription
        observation.subtype = entityList.subtype

        observation.bus = fromBusEntity(entityList.bus)

        observation.driver = fromUserEntity(entityList.driver)
        observation.company = fromCompanyEntity(entityList.company)

        return observation
    }
    /**
     * Unlike UserDataMapper, this copies no id or token and leaves listRoute untouched.
     */
    fun fromUserEntity(entityList: UserEntity?): User {
        val  user = User()
        if (entityList==null) return user

            user.email = entityList.email
            user.username = entityList.username
            user.first_name = entityList.first_name
            user.last_name = entityList.last_name
            user.type = entityList.type

        if (entityList.companyEntity!=null){
            user.company = entityList.companyEntity!!.name ?: ""
            user.RUC = entityList.companyEntity!!.ruc ?: ""
            user.labelGPS = entityList.companyEntity!!.labelGps ?: ""
            // The company id is stored as text; a null id becomes the string "null".
            user.companyId = entityList.companyEntity!!.id.toString()
        }


        return user
    }


}
